/*
 * Loads the questions from the app's resources and checks their fields and the random draw. A
 * question counts as a picture question when its text is empty and it names an image. The draw
 * must put eight of those first and twelve text questions after them, with no question number
 * twice.
 */
package com.zenrenor.hkdriving.writtentest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WrittenTestQuestionTest {
	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	private static boolean isPicture(WrittenTestQuestion q) {
		return "".equals(q.getQuestionText()) && !"".equals(q.getImageName());
	}

	@Test
	public void loadQuestionsReadsEveryField() {
		List questions = WrittenTestQuestion.loadQuestions(resources);
		// The first entry read must be question 1, a picture question whose image is s1.
		WrittenTestQuestion picture = (WrittenTestQuestion) questions.get(0);
		assertEquals(1, picture.getQuestionNumber());
		assertEquals("s1", picture.getImageName());
		assertEquals("No entry for all vehicles", picture.getChoiceA());
		assertEquals("Parking place", picture.getChoiceC());
		assertTrue(isPicture(picture));

		for (Object o : questions) {
			WrittenTestQuestion q = (WrittenTestQuestion) o;
			// The correct answer is one of the three choices shown as A, B and C.
			assertTrue(q.toString(), q.getCorrectAnswer().equals(q.getChoiceA())
					|| q.getCorrectAnswer().equals(q.getChoiceB()) || q.getCorrectAnswer().equals(q.getChoiceC()));
			// An empty question text must come with an image name, so no question is left with
			// neither.
			assertTrue(q.toString(), isPicture(q) == "".equals(q.getQuestionText()));
		}
	}

	@Test
	public void selectQuestionsDrawsEightPictureAndTwelveTextQuestions() {
		List selected = WrittenTestQuestion.selectQuestions(WrittenTestQuestion.loadQuestions(resources));
		assertEquals(20, selected.size());
		Set<Integer> numbers = new HashSet<>();
		for (int i = 0; i < 20; i++) {
			WrittenTestQuestion q = (WrittenTestQuestion) selected.get(i);
			assertEquals(i < 8, isPicture(q));
			numbers.add(q.getQuestionNumber());
		}
		// Twenty distinct numbers in the set means no question was drawn twice.
		assertEquals(20, numbers.size());
	}
}
