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

/**
 * Shows one test question. All of its state comes from the arguments bundle written by
 * newInstance.
 */
public class WrittenTestQuestionFragment extends SherlockFragment {
    public static final String TAG = WrittenTestQuestionFragment.class.getCanonicalName();
    private WrittenTestQuestion question;
    private Integer questionIndex;
    private String timerText;

    /**
     * The keys written here must match those read back in the view-creation method. Each value
     * goes through putSerializable, so WrittenTestQuestion must be Serializable.
     */
    static WrittenTestQuestionFragment newInstance(
            WrittenTestQuestion question, Integer questionIndex, String timerText) {
        WrittenTestQuestionFragment fragment = new WrittenTestQuestionFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_KEY_STORED_CURRENT_QUESTION", question);
        bundle.putSerializable("BUNDLE_KEY_STORED_CURRENT_QUESTION_INDEX", questionIndex);
        bundle.putSerializable("BUNDLE_KEY_STORED_TIMER_TEXT", timerText);
        fragment.setArguments(bundle);

        return fragment;
    }

    // Reads the stored arguments and inflates the question layout
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        question = (WrittenTestQuestion) getArguments().getSerializable("BUNDLE_KEY_STORED_CURRENT_QUESTION");
        questionIndex = (Integer) getArguments().getSerializable("BUNDLE_KEY_STORED_CURRENT_QUESTION_INDEX");
        timerText = (String) getArguments().getSerializable("BUNDLE_KEY_STORED_TIMER_TEXT");

        return inflater.inflate(R.layout.frag_written_test_question, container, false);
    }

    // Fills the inflated layout with the current question
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) getActivity().findViewById(R.id.questionTimer)).setText(timerText);
        ((TextView) getActivity().findViewById(R.id.questionText)).setText(question.getQuestionText());
        ((TextView) getActivity().findViewById(R.id.choiceA)).setText(
                getResources().getString(R.string.question_choice_a_label) + question.getChoiceA());
        ((TextView) getActivity().findViewById(R.id.choiceB)).setText(
                getResources().getString(R.string.question_choice_b_label) + question.getChoiceB());
        ((TextView) getActivity().findViewById(R.id.choiceC)).setText(
                getResources().getString(R.string.question_choice_c_label) + question.getChoiceC());
        ((TextView) getActivity().findViewById(R.id.questionNum)).setText(String.format(
                getResources().getString(R.string.question_num_label), questionIndex + 1));

        // A non-empty getImageName selects the image layout. The unused view is removed from its
        // parent so it takes no space. A null value also takes this branch, because
        // "".equals(null) is false.
        if (!"".equals(question.getImageName())) {
            TextView questionTextView = (TextView) getActivity().findViewById(R.id.questionText);
            ImageView questionImageView = (ImageView) getActivity().findViewById(R.id.questionImage);
            questionImageView.setVisibility(View.VISIBLE);
            questionTextView.setVisibility(View.GONE);
            ((LinearLayout) questionImageView.getParent()).removeView(questionTextView);

            ((ImageView) getActivity().findViewById(R.id.questionImage))
                    .setImageDrawable(question.getImageDrawable(getResources(), getActivity().getPackageName()));
        } else {
            TextView questionTextView = (TextView) getActivity().findViewById(R.id.questionText);
            ImageView questionImageView = (ImageView) getActivity().findViewById(R.id.questionImage);
            questionTextView.setVisibility(View.VISIBLE);
            questionImageView.setVisibility(View.GONE);
            ((LinearLayout) questionImageView.getParent()).removeView(questionImageView);
        }

        // Hide previous question button
        if (questionIndex == 0)
            getActivity().findViewById(R.id.prevQuestionBtn).setVisibility(View.INVISIBLE);
        // Hide next question button and show submit button
        else if (questionIndex == 19) {
            // Index 19 is treated as the last page, so the test holds 20 questions. Indices are
            // 0-based and displayed as index + 1, so index 19 shows as 20.
            getActivity().findViewById(R.id.nextQuestionBtn).setVisibility(View.GONE);
            getActivity().findViewById(R.id.submitBtn).setVisibility(View.VISIBLE);
        // Show next question and hide submit button
        } else {
            getActivity().findViewById(R.id.nextQuestionBtn).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.submitBtn).setVisibility(View.GONE);
        }

        // A null or empty answer leaves every choice button unselected. Answers are matched by
        // choice text, in the same order as the labels above: choiceABtn pairs with getChoiceA,
        // choiceBBtn with getChoiceB, and choiceCBtn with getChoiceC.
        if (!(question.getUserAnswer() == null || "".equals(question.getUserAnswer()))) {
            if (question.getChoiceA().equals(question.getUserAnswer()))
                getActivity().findViewById(R.id.choiceABtn).setSelected(true);
            else if (question.getChoiceB().equals(question.getUserAnswer()))
                getActivity().findViewById(R.id.choiceBBtn).setSelected(true);
            else if (question.getChoiceC().equals(question.getUserAnswer()))
                getActivity().findViewById(R.id.choiceCBtn).setSelected(true);
        }

        // This is set on every bind, so the button always mirrors the question's flag, including
        // clearing it.
        getActivity().findViewById(R.id.markQuestionBtn).setSelected(question.isFlagged());
    }
}
