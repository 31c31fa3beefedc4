/*
 * Drives WrittenTestSimulatorActivity from code entry to the result screen under Robolectric. Each
 * helper that clicks also idles the main looper, so work the activity queues runs before the next
 * assertion. Tests start by typing a valid eight-digit code. They then move between questions,
 * mark and answer them, submit through the button or the menu, and read the result views. Answers
 * can also be set straight on the drawn question objects, which the tests reach through the
 * activity's selectedQuestions, optionsMenu and timer fields. The timer tests swap in a countdown
 * that started in the past.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrenor.hkdriving.R;
import com.zenrenor.hkdriving.writtentest.WrittenTestQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WrittenTestSimulatorActivityTest {
	private ActivityController<WrittenTestSimulatorActivity> controller;
	private WrittenTestSimulatorActivity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the number pad is on
		// screen before each test.
		controller = Robolectric.buildActivity(WrittenTestSimulatorActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void tearDown() {
		// Leaving the screen stops the countdown thread.
		controller.pause().stop().destroy();
	}

	private void idle() {
		// Runs the tasks waiting on the main looper, such as dialogs and view changes queued by
		// the last action.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void type(String digits) {
		for (char digit : digits.toCharArray()) {
			// Looks each digit's button up by resource name, so the digit 7 clicks numpad_7.
			click(activity.getResources().getIdentifier("numpad_" + digit, "id", activity.getPackageName()));
		}
	}

	private void startTest() {
		type("12345678");
		click(R.id.numpad_confirm);
	}

	private WrittenTestQuestion question(int index) {
		return (WrittenTestQuestion) activity.selectedQuestions.get(index);
	}

	private boolean submitItemVisible() {
		return activity.optionsMenu.findItem(R.id.action_simulator_menu_submit).isVisible();
	}

	private AlertDialog latestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private String dialogMessage() {
		return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	private void pressDialog(int which) {
		latestDialog().getButton(which).performClick();
		idle();
	}

	/** Sets the answers of the first correct questions right, the next wrong ones wrong, the rest none. */
	private void answer(int correct, int wrong) {
		for (int i = 0; i < 20; i++) {
			WrittenTestQuestion q = question(i);
			// The wrong answer is choice A, or choice B when A is the correct one.
			String other = q.getCorrectAnswer().equals(q.getChoiceA()) ? q.getChoiceB() : q.getChoiceA();
			// For example, answer(16, 4) answers indexes 0 to 15 right and 16 to 19 wrong, while
			// answer(19, 0) leaves only index 19 null, meaning unanswered.
			q.setUserAnswer(i < correct ? q.getCorrectAnswer() : i < correct + wrong ? other : null);
		}
	}

	private TextView resultUserAnswer(int row) {
		// Row n of the result list is taken to line up with question n of the draw.
		return ((LinearLayout) activity.findViewById(R.id.writtenTestResultQuestion)).getChildAt(row)
				.findViewById(R.id.resultUserAnswer);
	}

	private void submitFromMenu() {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_simulator_menu_submit));
		idle();
		pressDialog(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void numberPadTakesAnEightDigitCode() {
		assertFalse(submitItemVisible());
		// Nine digits are typed, but the field keeps only the first eight.
		type("123456789");
		assertEquals("12345678", text(R.id.numpad_ta));
		click(R.id.numpad_clear);
		assertEquals("", text(R.id.numpad_ta));

		type("123");
		// A three-digit code is refused with a toast, and the pad stays on screen.
		click(R.id.numpad_confirm);
		assertEquals(activity.getString(R.string.numpad_invalid_tacode), ShadowToast.getTextOfLatestToast());
		assertNotNull(activity.findViewById(R.id.numpad_ta));

		click(R.id.numpad_clear);
		startTest();
		// Once a valid code is confirmed, the pad view leaves the layout and the first question
		// replaces it; the submit menu item and the timer then appear.
		assertNull(activity.findViewById(R.id.numpad_ta));
		assertEquals("Question 1", text(R.id.questionNum));
		assertTrue(submitItemVisible());
		assertNotNull(activity.timer);
	}

	@Test
	public void answersAndMarksStayWhileMovingBetweenQuestions() {
		startTest();
		// The first eight questions are picture questions.
		ImageView image = (ImageView) activity.findViewById(R.id.questionImage);
		assertNotNull(image.getDrawable());
		assertNull(activity.findViewById(R.id.questionText));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.prevQuestionBtn).getVisibility());
		assertEquals("A. " + question(0).getChoiceA(), text(R.id.choiceA));

		// Choosing C and then A must leave only A selected and store A's text as the user answer.
		click(R.id.choiceCBtn);
		click(R.id.choiceABtn);
		assertTrue(activity.findViewById(R.id.choiceABtn).isSelected());
		assertFalse(activity.findViewById(R.id.choiceCBtn).isSelected());
		assertEquals(question(0).getChoiceA(), question(0).getUserAnswer());
		click(R.id.markQuestionBtn);
		assertTrue(question(0).isFlagged());

		click(R.id.nextQuestionBtn);
		assertEquals("Question 2", text(R.id.questionNum));
		// Question 2 starts with no choice and no mark, and going back restores both from question
		// 1's object.
		assertFalse(activity.findViewById(R.id.choiceABtn).isSelected());
		assertFalse(activity.findViewById(R.id.markQuestionBtn).isSelected());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.prevQuestionBtn).getVisibility());

		click(R.id.prevQuestionBtn);
		assertEquals("Question 1", text(R.id.questionNum));
		assertTrue(activity.findViewById(R.id.choiceABtn).isSelected());
		assertTrue(activity.findViewById(R.id.markQuestionBtn).isSelected());
		click(R.id.markQuestionBtn);
		assertFalse(question(0).isFlagged());
		assertFalse(activity.findViewById(R.id.markQuestionBtn).isSelected());

		// Nineteen steps from question 1 reach the last question, a text question with no image,
		// where next hides and submit shows.
		for (int i = 0; i < 19; i++) {
			click(R.id.nextQuestionBtn);
		}
		assertEquals("Question 20", text(R.id.questionNum));
		assertEquals(question(19).getQuestionText(), text(R.id.questionText));
		assertNull(activity.findViewById(R.id.questionImage));
		assertEquals(View.GONE, activity.findViewById(R.id.nextQuestionBtn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.submitBtn).getVisibility());
	}

	@Test
	public void submitAsksThenShowsTheResults() {
		startTest();
		// Only question 1 gets an answer, so submitting shows the dialog for questions still
		// remaining, and the negative button returns to question 20.
		click(R.id.choiceBBtn);
		for (int i = 0; i < 19; i++) {
			click(R.id.nextQuestionBtn);
		}
		click(R.id.submitBtn);
		assertTrue(dialogMessage().startsWith(
				activity.getString(R.string.dlg_content_written_test_submit_question_remaining)));
		pressDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Question 20", text(R.id.questionNum));

		// Answers are set on the question objects rather than clicked, so the next submit finds
		// none left.
		answer(20, 0);
		click(R.id.submitBtn);
		assertTrue(dialogMessage().startsWith(
				activity.getString(R.string.dlg_content_written_test_submit_no_question_remaining)));
		pressDialog(DialogInterface.BUTTON_POSITIVE);

		assertEquals("PASS", text(R.id.writtenTestResultStatus));
		assertEquals("Correct: 20", text(R.id.summary_question_correct_count));
		// The test runs in far under ten minutes, so the time used begins with 00:0.
		assertTrue(text(R.id.summary_question_timer).startsWith("Time used: 00:0"));
		assertEquals(20, ((LinearLayout) activity.findViewById(R.id.writtenTestResultQuestion)).getChildCount());
		assertEquals(activity.getColor(R.color.color_written_test_summary_correct_count),
				resultUserAnswer(0).getCurrentTextColor());
		assertFalse(submitItemVisible());
	}

	@Test
	public void resultCountsAndPassRule() {
		startTest();
		// Sixteen correct and four wrong is enough to pass, and fifteenCorrectFails shows that one
		// fewer correct is not.
		answer(16, 4);
		submitFromMenu();
		assertEquals("PASS", text(R.id.writtenTestResultStatus));
		assertEquals("Wrong: 4", text(R.id.summary_question_wrong_count));
		assertEquals(activity.getColor(R.color.color_written_test_summary_wrong_count),
				resultUserAnswer(19).getCurrentTextColor());
	}

	@Test
	public void fifteenCorrectFails() {
		startTest();
		answer(15, 5);
		submitFromMenu();
		assertEquals("FAIL", text(R.id.writtenTestResultStatus));
	}

	@Test
	public void anUnansweredQuestionFails() {
		startTest();
		// Nineteen correct is above the sixteen that pass in resultCountsAndPassRule, so the FAIL
		// comes from the one unanswered question.
		answer(19, 0);
		submitFromMenu();
		assertEquals("Unanswered: 1", text(R.id.summary_question_no_answer_count));
		assertEquals("FAIL", text(R.id.writtenTestResultStatus));
		assertEquals("Your answer: No answer", resultUserAnswer(19).getText().toString());
	}

	/**
	 * Swaps the running countdown for one whose start time lies millis in the past, stopping the
	 * old one first so only one ticks. It then polls for the timeout dialog for about five
	 * seconds, in 50 rounds of 100 ms with an idle each round.
	 */
	private void runTimerStartedAgo(long millis) throws InterruptedException {
		startTest();
		activity.timer.stopTimer();
		activity.timer = new CountdownTimer(activity, new Date(System.currentTimeMillis() - millis));
		activity.timer.setThread(new Thread(activity.timer));
		activity.timer.startTimer();
		for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(activity.getString(R.string.dlg_content_written_test_timeout), dialogMessage());
	}

	@Test
	public void timeUpShowsTheResults() throws InterruptedException {
		// The start lies 19 min 59.1 s back, so the countdown reaches 00:00 within the polling
		// window. The time used may show 19:59 or 20:00, depending on when it is read.
		runTimerStartedAgo((19 * 60 + 59) * 1000 + 100);
		assertEquals("00:00", text(R.id.questionTimer));
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("FAIL", text(R.id.writtenTestResultStatus));
		assertTrue(text(R.id.summary_question_timer).matches("Time used: (19:59|20:00)"));
	}

	@Test
	public void timeUpComesWhenATickSkipsTheZeroSecond() throws InterruptedException {
		// A start 20 min 0.1 s back is already past zero at the first tick, and the timeout dialog
		// must still appear.
		runTimerStartedAgo(20 * 60 * 1000 + 100);
	}

	@Test
	public void backThenYesClosesTheSimulator() {
		// Back asks for confirmation first, and the positive button then closes the screen.
		activity.onBackPressed();
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuExitClosesTheSimulator() {
		// The exit menu item finishes the activity without a dialog to confirm.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_simulator_menu_exit));
		assertTrue(activity.isFinishing());
	}
}
