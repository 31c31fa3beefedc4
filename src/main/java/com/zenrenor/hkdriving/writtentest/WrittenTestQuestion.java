/*
 * Holds one multiple-choice question together with the user's answer and flag, and is serializable
 * so lists of them fit in a Bundle. loadQuestions parses a string-array resource into the full
 * pool. selectQuestions then draws 20 questions from that pool, 8 image-only and 12 others. The
 * simulator reads the choices and writes answers through the accessors, and ordering compares
 * question numbers.
 */
package com.zenrenor.hkdriving.writtentest;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.zenrenor.hkdriving.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WrittenTestQuestion implements Serializable, Comparable {
	public static final String TAG = WrittenTestQuestion.class.getCanonicalName();

	public static List loadQuestions(Resources res) {
		List questions = new ArrayList();
		int index = 0;
		WrittenTestQuestion question;

		// (0-based) Question No. , Question Text, Image Name, Choice A, Choice B, Choice C, Correct Answer
		String[] questionStrings = res.getStringArray(R.array.written_test_questions);
		for (String l : questionStrings) {
			// Each entry must split into at least seven comma-separated fields, so question and
			// choice text cannot contain commas. The first field must parse as an int, or parseInt
			// throws NumberFormatException.
			String[] q = l.split(",");
			question = new WrittenTestQuestion(Integer.parseInt(q[index++]));
			question.questionText = q[index++];
			question.imageName = q[index++];
			question.choiceA = q[index++];
			question.choiceB = q[index++];
			question.choiceC = q[index++];
			question.correctAnswer = q[index++];

			// The question counts as image only when its text is empty but its image name is not.
			question.imageOnly = "".equals(q[1]) && !"".equals(q[2]);

			questions.add(question);
			// index is shared across rows, so it is reset before the next entry is parsed.
			index = 0;
		}

		return questions;
	}

	@SuppressWarnings("unused")
	public static List selectQuestions(List pQuestions) {
		List questions = new ArrayList();
		ArrayList selectedQuestionIndexList = new ArrayList();

		WrittenTestQuestion question;
		int questionIndex = 0;

		// Duplicates are detected by question number rather than list position. The pool must hold
		// at least 8 distinct image-only questions, or this loop never ends.
		while (questions.size() < 8) {
			questionIndex = new Random().nextInt(pQuestions.size());
			question = (WrittenTestQuestion) pQuestions.get(questionIndex);
			if (question.imageOnly && !selectedQuestionIndexList.contains(question.questionNumber)) {
				questions.add(question);
				selectedQuestionIndexList.add(question.questionNumber);
			}
		}

		// Fills the remaining 12 slots with questions that are not image-only, so the 8 image-only
		// ones always come first; the pool needs 12 such distinct questions.
		while (questions.size() < 20) {
			questionIndex = new Random().nextInt(pQuestions.size());
			question = (WrittenTestQuestion) pQuestions.get(questionIndex);
			if (!question.imageOnly && !selectedQuestionIndexList.contains(question.questionNumber)) {
				questions.add(question);
				selectedQuestionIndexList.add(question.questionNumber);
			}
		}

		return questions;
	}

	// Custom attributes

	private int questionNumber;
	private String questionText;
	private String imageName;
	private String choiceA;
	private String choiceB;
	private String choiceC;
	private boolean imageOnly;
	private String correctAnswer;

	private String userAnswer;
	private boolean flagged = false;

	private WrittenTestQuestion(int pQuestionNumber) {
		questionNumber = pQuestionNumber;
	}

	public final int getQuestionNumber() {
		return questionNumber;
	}

	public final String getQuestionText() {
		return questionText;
	}

	public final String getImageName() {
		return imageName;
	}

	public final String getChoiceA() {
		return choiceA;
	}

	public final String getChoiceB() {
		return choiceB;
	}

	public final String getChoiceC() {
		return choiceC;
	}

	public final String getCorrectAnswer() {
		return correctAnswer;
	}

	public final Drawable getImageDrawable(Resources pResources, String pPackageName) {
		// The image is looked up by a name built from the question number, so question 12 maps to
		// raw resource "s12"; imageName plays no part. getIdentifier returns 0 when no resource
		// has that name.
		int resourceId = pResources.getIdentifier("s" + questionNumber, "raw", pPackageName);
		return pResources.getDrawable(resourceId);
	}

	public final String getUserAnswer() {
		return userAnswer;
	}

	public final void setUserAnswer(String pUserAnswer) {
		userAnswer = pUserAnswer;
	}

	public final boolean isFlagged() {
		return flagged;
	}

	public final void setFlagged(boolean pFlagged) {
		flagged = pFlagged;
	}

	@Override
	public int compareTo(Object another) {
		// The sign of the difference gives the order; for example, question 3 against question 10
		// gives -7.
		return this.questionNumber - ((WrittenTestQuestion) another).questionNumber;
	}

	public String toString() {
		return String.valueOf(questionNumber) + ". " + questionText;
	}
}
