/*
 * Builds the end-of-test result page. newInstance packs the question list and a time text into the
 * arguments, onCreateView reads them back and inflates the layout, and onViewCreated calls
 * showResults. showResults adds one row per question, showing its number, the user's answer
 * coloured against the correct one, the correct answer with its letter, the image or text, and the
 * three choices. It then writes the correct, wrong and unanswered totals, the time text and a pass
 * or fail label.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zenrenor.hkdriving.R;
import com.zenrenor.hkdriving.writtentest.WrittenTestQuestion;

import java.io.Serializable;
import java.util.List;

/**
 * Covers the unchecked cast of the stored list back to List<WrittenTestQuestion> in onCreateView.
 */
@SuppressWarnings("unchecked")
public class WrittenTestResultFragment extends SherlockFragment {
    public static final String TAG = WrittenTestResultFragment.class.getCanonicalName();
    private List<WrittenTestQuestion> selectedQuestions;
    private String timerText;

    /**
     * Looks the view up in the activity and returns it, or null when it is absent.
     */
    private TextView setTextById(int id, String text) {
        // Searches the whole activity's views by id, not only this fragment's view.
        return setTextIfPresent((TextView) getActivity().findViewById(id), text);
    }

    /**
     * Skips a missing view without failing, so a layout without one of the ids still renders the
     * rest.
     */
    private static TextView setTextIfPresent(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
        return view;
    }

    static WrittenTestResultFragment newInstance(
            List<WrittenTestQuestion> selectedQuestionList, String timerText) {
        WrittenTestResultFragment fragment = new WrittenTestResultFragment();

        Bundle bundle = new Bundle();
        // The cast needs a List that is Serializable, such as ArrayList, or it throws
        // ClassCastException here. The elements must also be serializable when the Bundle is
        // written out.
        bundle.putSerializable("BUNDLE_KEY_STORED_SELECTED_QUESTIONS", (Serializable) selectedQuestionList);
        bundle.putSerializable("BUNDLE_KEY_STORED_TIMER_TEXT", timerText);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void showResults() {
        View questionView;
        LinearLayout results = (LinearLayout) getActivity().findViewById(R.id.writtenTestResultQuestion);
        int correctCount = 0;
        int wrongCount = 0;
        int noAnswerCount = 0;
        // Pre-incremented when used, so rows are numbered from 1; the third question is formatted
        // with 3.
        int count = 0;

        for (WrittenTestQuestion selectedQuestion : selectedQuestions) {
            String correctChoice = "";
            String userChoice = "";

            // The correct letter comes from matching getCorrectAnswer against the three choice
            // texts. With no match the letter stays empty and the line reads ". text".
            if (selectedQuestion.getCorrectAnswer().equals(selectedQuestion.getChoiceA()))
                correctChoice = "A";
            else if (selectedQuestion.getCorrectAnswer().equals(selectedQuestion.getChoiceB()))
                correctChoice = "B";
            else if (selectedQuestion.getCorrectAnswer().equals(selectedQuestion.getChoiceC()))
                correctChoice = "C";

            // Each choice's equals is called with the answer, so a null answer matches nothing and
            // leaves the letter empty.
            if (selectedQuestion.getChoiceA().equals(selectedQuestion.getUserAnswer()))
                userChoice = "A";
            else if (selectedQuestion.getChoiceB().equals(selectedQuestion.getUserAnswer()))
                userChoice = "B";
            else if (selectedQuestion.getChoiceC().equals(selectedQuestion.getUserAnswer()))
                userChoice = "C";

            // With a null root, the layout_ attributes on the row's root are dropped, and addView
            // gives the row default LinearLayout parameters.
            questionView = LayoutInflater.from(getActivity()).inflate(R.layout.part_written_test_result_question, null);
            TextView questionNum = (TextView) questionView.findViewById(R.id.resultQuestionNum);
            String questionFormat = getActivity().getResources().getString(R.string.question_num_label);
            String num = String.format(questionFormat, ++count);

            setTextIfPresent(questionNum, num);
            if (!(selectedQuestion.getUserAnswer() == null || "".equals(selectedQuestion.getUserAnswer()))) {
                String userAnswer = String.format(
                        getActivity().getResources().getString(R.string.question_user_answer_label),
                        userChoice + ". " + selectedQuestion.getUserAnswer());
                setTextIfPresent(((TextView) questionView.findViewById(R.id.resultUserAnswer)), userAnswer);

                // The answer is coloured correct or wrong by comparing it to getCorrectAnswer.
                if (selectedQuestion.getCorrectAnswer().equals(selectedQuestion.getUserAnswer())) {
                    ((TextView) questionView.findViewById(R.id.resultUserAnswer))
                            .setTextColor(getActivity().getResources().getColor(R.color.color_written_test_summary_correct_count));
                } else
                    ((TextView) questionView.findViewById(R.id.resultUserAnswer))
                            .setTextColor(getActivity().getResources().getColor(R.color.color_written_test_summary_wrong_count));
            } else {
                // Null and empty answers both show the no-answer label here, although they are
                // counted differently below.
                String userAnswer = String.format(getActivity().getResources().getString(R.string.question_user_answer_label),
                        getActivity().getResources().getString(R.string.question_user_input_no_answer_label));
                setTextIfPresent(((TextView) questionView.findViewById(R.id.resultUserAnswer)), userAnswer);
            }

            String correctAnswer = String.format(
                    getActivity().getResources().getString(R.string.question_correct_answer_label),
                    correctChoice + ". " + selectedQuestion.getCorrectAnswer());
            // The correct answer is shown on every row, whatever the user answered.
            setTextIfPresent(((TextView) questionView.findViewById(R.id.resultCorrectAnswer)), correctAnswer);
            // Uses the same image-or-text rule as the question page: a non-empty getImageName shows
            // the image.
            if (!"".equals(selectedQuestion.getImageName())) {
                TextView resultQuestionTextView = (TextView) questionView.findViewById(R.id.resultQuestionText);
                ImageView resultQuestionImageView = (ImageView) questionView.findViewById(R.id.resultQuestionImage);
                resultQuestionImageView.setVisibility(View.VISIBLE);
                // Both views must share a LinearLayout parent, because the text view is removed
                // through the image view's parent.
                resultQuestionTextView.setVisibility(View.GONE);
                ((LinearLayout) resultQuestionImageView.getParent()).removeView(resultQuestionTextView);

                ((ImageView) questionView.findViewById(R.id.resultQuestionImage))
                        .setImageDrawable(selectedQuestion.getImageDrawable(getResources(), getActivity().getPackageName()));
            } else {
                TextView resultQuestionTextView = (TextView) questionView.findViewById(R.id.resultQuestionText);
                ImageView resultQuestionImageView = (ImageView) questionView.findViewById(R.id.resultQuestionImage);
                resultQuestionTextView.setVisibility(View.VISIBLE);
                resultQuestionImageView.setVisibility(View.GONE);
                ((LinearLayout) resultQuestionImageView.getParent()).removeView(resultQuestionImageView);

                // Only the text branch fills in the question text; the image branch shows the
                // drawable alone.
                setTextIfPresent(((TextView) questionView.findViewById(R.id.resultQuestionText)),
                        selectedQuestion.getQuestionText());
            }
            setTextIfPresent(((TextView) questionView.findViewById(R.id.resultQuestionchoiceA)),
                    getResources().getString(R.string.question_choice_a_label) + selectedQuestion.getChoiceA());
            setTextIfPresent(((TextView) questionView.findViewById(R.id.resultQuestionchoiceB)),
                    getResources().getString(R.string.question_choice_b_label) + selectedQuestion.getChoiceB());
            setTextIfPresent(((TextView) questionView.findViewById(R.id.resultQuestionchoiceC)),
                    getResources().getString(R.string.question_choice_c_label) + selectedQuestion.getChoiceC());
            // Rows are added in list order, so numbering follows the order of selectedQuestions.
            results.addView(questionView);

            // Only a null answer counts as unanswered here. An empty answer falls to the wrong
            // count unless it equals getCorrectAnswer.
            if (selectedQuestion.getUserAnswer() == null)
                noAnswerCount++;
            else if (selectedQuestion.getCorrectAnswer().equals(selectedQuestion.getUserAnswer()))
                correctCount++;
            else
                wrongCount++;
        }
        // Each question adds to exactly one of the three counters, so the totals add up to the
        // list size.
        setTextById(R.id.summary_question_correct_count,
                String.format(getActivity().getResources().getString(R.string.summary_question_correct_label),
                        correctCount));
        setTextById(R.id.summary_question_wrong_count,
                String.format(getActivity().getResources().getString(R.string.summary_question_wrong_label),
                        wrongCount));
        setTextById(R.id.summary_question_no_answer_count,
                String.format(getActivity().getResources().getString(R.string.summary_question_no_answer_label),
                        noAnswerCount));
        setTextById(R.id.summary_question_timer, timerText);

        // Pass needs at least 16 correct and nothing null. For example, 17 correct and 3 wrong
        // passes, and 18 correct with 2 unanswered fails. An empty list fails, because it has 0
        // correct.
        if (correctCount >= 16 && noAnswerCount == 0) {
            setTextById(R.id.writtenTestResultStatus,
                    getActivity().getResources().getString(R.string.summary_pass_label));
        } else
            setTextById(R.id.writtenTestResultStatus,
                    getActivity().getResources().getString(R.string.summary_fail_label));
    }

    // Reads the stored arguments and inflates the result layout
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The keys must match those written in newInstance; a missing key gives null and
        // showResults then throws while looping.
        selectedQuestions = (List<WrittenTestQuestion>) getArguments().getSerializable("BUNDLE_KEY_STORED_SELECTED_QUESTIONS");
        timerText = (String) getArguments().getSerializable("BUNDLE_KEY_STORED_TIMER_TEXT");

        return inflater.inflate(R.layout.frag_written_test_result, container, false);
    }

    // Fills the inflated layout with the test results
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once the layout is inflated; it looks the summary views up through the activity.
        showResults();
    }
}
