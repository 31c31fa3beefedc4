package com.zenrenor.hkdriving.writtentest.simulator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.e;
import com.zenrenor.hkdriving.R;
import com.zenrenor.hkdriving.writtentest.WrittenTestQuestion;

/**
 * Shows one test question. All of its state comes from the arguments bundle written by
 * newInstance.
 */
public class WrittenTestQuestionFragment extends e {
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
        fragment.a(bundle);

        return fragment;
    }

    // Reads the stored arguments and inflates the question layout
    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        question = (WrittenTestQuestion) h.getSerializable("BUNDLE_KEY_STORED_CURRENT_QUESTION");
        questionIndex = (Integer) h.getSerializable("BUNDLE_KEY_STORED_CURRENT_QUESTION_INDEX");
        timerText = (String) h.getSerializable("BUNDLE_KEY_STORED_TIMER_TEXT");

        return inflater.inflate(R.layout.frag_written_test_question, container, false);
    }

    // Fills the inflated layout with the current question
    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        ((TextView) t.findViewById(R.id.questionTimer)).setText(timerText);
        ((TextView) t.findViewById(R.id.questionText)).setText(question.getQuestionText());
        ((TextView) t.findViewById(R.id.choiceA)).setText(
                c().getString(R.string.question_choice_a_label) + question.getChoiceB());
        ((TextView) t.findViewById(R.id.choiceB)).setText(
                c().getString(R.string.question_choice_b_label) + question.getChoiceC());
        ((TextView) t.findViewById(R.id.choiceC)).setText(
                c().getString(R.string.question_choice_c_label) + question.getImageName());
        ((TextView) t.findViewById(R.id.questionNum)).setText(String.format(
                c().getString(R.string.question_num_label), questionIndex + 1));

        // A non-empty getChoiceA selects the image layout. The unused view is removed from its
        // parent so it takes no space. A null value also takes this branch, because
        // "".equals(null) is false.
        if (!"".equals(question.getChoiceA())) {
            TextView questionTextView = (TextView) t.findViewById(R.id.questionText);
            ImageView questionImageView = (ImageView) t.findViewById(R.id.questionImage);
            questionImageView.setVisibility(View.VISIBLE);
            questionTextView.setVisibility(View.GONE);
            ((LinearLayout) questionImageView.getParent()).removeView(questionTextView);

            ((ImageView) t.findViewById(R.id.questionImage))
                    .setImageDrawable(question.getImageDrawable(c(), t.getPackageName()));
        } else {
            TextView questionTextView = (TextView) t.findViewById(R.id.questionText);
            ImageView questionImageView = (ImageView) t.findViewById(R.id.questionImage);
            questionTextView.setVisibility(View.VISIBLE);
            questionImageView.setVisibility(View.GONE);
            ((LinearLayout) questionImageView.getParent()).removeView(questionImageView);
        }

        // Hide previous question button
        if (questionIndex == 0)
            t.findViewById(R.id.prevQuestionBtn).setVisibility(View.INVISIBLE);
        // Hide next question button and show submit button
        else if (questionIndex == 19) {
            // Index 19 is treated as the last page, so the test holds 20 questions. Indices are
            // 0-based and displayed as index + 1, so index 19 shows as 20.
            t.findViewById(R.id.nextQuestionBtn).setVisibility(View.GONE);
            t.findViewById(R.id.submitBtn).setVisibility(View.VISIBLE);
        // Show next question and hide submit button
        } else {
            t.findViewById(R.id.nextQuestionBtn).setVisibility(View.VISIBLE);
            t.findViewById(R.id.submitBtn).setVisibility(View.GONE);
        }

        // A null or empty answer leaves every choice button unselected. Answers are matched by
        // choice text, in the same order as the labels above: choiceABtn pairs with getChoiceB,
        // choiceBBtn with getChoiceC, and choiceCBtn with getImageName.
        if (!(question.getUserAnswer() == null || "".equals(question.getUserAnswer()))) {
            if (question.getChoiceB().equals(question.getUserAnswer()))
                t.findViewById(R.id.choiceABtn).setSelected(true);
            else if (question.getChoiceC().equals(question.getUserAnswer()))
                t.findViewById(R.id.choiceBBtn).setSelected(true);
            else if (question.getImageName().equals(question.getUserAnswer()))
                t.findViewById(R.id.choiceCBtn).setSelected(true);
        }

        // This is set on every bind, so the button always mirrors the question's flag, including
        // clearing it.
        t.findViewById(R.id.markQuestionBtn).setSelected(question.isFlagged());
    }
}
