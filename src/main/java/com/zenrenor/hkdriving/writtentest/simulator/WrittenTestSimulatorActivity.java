/*
 * Runs a timed written-test session. onCreate restores or builds the 20-question selection, shows
 * the number pad, and adds an ad banner on tall screens. Once the pad's text is eight characters
 * long, confirm shows the first question, starts a countdown timer and reveals the submit menu
 * item. questionBtnOnClick and showFragment then record answers, flags and the current index.
 * Submitting or a timeout goes through showEndDialog. The pool, the selection and the index are
 * saved under Bundle keys, but any pause stops the timer and finishes the activity.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdView;
import com.zenrenor.hkdriving.BaseActivity;
import com.zenrenor.hkdriving.R;
import com.zenrenor.hkdriving.writtentest.WrittenTestQuestion;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WrittenTestSimulatorActivity extends BaseActivity {
	public static final String TAG = WrittenTestSimulatorActivity.class.getCanonicalName();

	/**
	 * Captured in onCreateOptionsMenu and used by the confirm branch to reveal the submit item, so
	 * the menu must exist before confirm is pressed.
	 */
	Menu optionsMenu;

	// Define the current number pad fragment
	private Fragment currentFragment;

	/**
	 * The full pool parsed from resources, kept so a restored session does not have to parse it
	 * again.
	 */
	private List questions = null;

	/**
	 * The 20 questions of this session; answers and flags are stored on these objects.
	 */
	List selectedQuestions = null;

	/**
	 * Position within selectedQuestions. It is -1 until the pad is confirmed and is saved only
	 * once it is 0 or more.
	 */
	private int currentQuestionIndex = -1;

	CountdownTimer timer;

	/**
	 * Called from both onCreate and onRestoreInstanceState. A field is overwritten only when its
	 * key is present, so a missing key leaves that field as it was.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.get("BUNDLE_KEY_STORED_QUESTIONS") != null) {
				questions = (List) savedInstanceState.get("BUNDLE_KEY_STORED_QUESTIONS");
			}

			if (savedInstanceState.get("BUNDLE_KEY_STORED_SELECTED_QUESTIONS") != null) {
				selectedQuestions = (List) savedInstanceState.get("BUNDLE_KEY_STORED_SELECTED_QUESTIONS");
			}

			if (savedInstanceState.get("BUNDLE_KEY_STORED_CURRENT_QUESTION_INDEX") != null) {
				currentQuestionIndex = (Integer) savedInstanceState.get("BUNDLE_KEY_STORED_CURRENT_QUESTION_INDEX");
			}
		}
	}

	private void clearChoiceSelection() {
		findViewById(R.id.choiceABtn).setSelected(false);
		findViewById(R.id.choiceBBtn).setSelected(false);
		findViewById(R.id.choiceCBtn).setSelected(false);
	}

	/**
	 * When pFragment is a question fragment, currentQuestionIndex must point at a valid entry,
	 * because that question's number is sent as the event value.
	 */
	public final void showFragment(Fragment pFragment, int... pAnimations) {
		Long questionNumber;
		if (pFragment instanceof WrittenTestQuestionFragment) {
			questionNumber = (long) ((WrittenTestQuestion) selectedQuestions.get(currentQuestionIndex))
					.getQuestionNumber();
		}
		else {
			questionNumber = 0L;
		}

		tracker.sendEvent("Question Category", // category
				"Show Fragmemt", // action
				pFragment.getClass().getName(), // label
				questionNumber); // value

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// The currentFragment check runs only when two animations are given. The first call, from
		// onCreate, passes none, so the still-null currentFragment is never dereferenced.
		// Animations are also skipped when the new fragment has the same class as the current one.
		if (pAnimations != null && pAnimations.length > 1
				&& !pFragment.getClass().getName().equals(currentFragment.getClass().getName())) {
			transaction.setCustomAnimations(pAnimations[0], pAnimations[1]);
		}

		transaction.replace(R.id.writtenTestSim, pFragment).commit();

		// Store the current fragment
		currentFragment = pFragment;
	}

	public final void showEndDialog(boolean pTimeOut) {
		if (!pTimeOut) {
			boolean noQuestionRemaining = true;
			// Stops at the first question whose answer is null or empty, which leaves
			// noQuestionRemaining false; it ends true only when every selected question has an
			// answer.
			for (int i = 0; i < selectedQuestions.size() && noQuestionRemaining; i++) {
				noQuestionRemaining = ((WrittenTestQuestion) selectedQuestions.get(i)).getUserAnswer() != null
						&& !"".equals(((WrittenTestQuestion) selectedQuestions.get(i)).getUserAnswer());
			}

			String dialogTitle = this.getResources().getString(R.string.dlg_title_written_test_submit);
			String dialogMessagePrefix = this.getResources().getString(R.string.dlg_content_written_test_submit);
			String dialogMessageSuffix = noQuestionRemaining ? getResources().getString(
					R.string.dlg_content_written_test_submit_no_question_remaining) : getResources().getString(
					R.string.dlg_content_written_test_submit_question_remaining);
			// The prefix resource is a format string, and its placeholder receives whichever
			// suffix was chosen above.
			String dialogMessage = String.format(dialogMessagePrefix, dialogMessageSuffix);

			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(dialogTitle)
					.setMessage(dialogMessage)
					.setPositiveButton(R.string.dlg_yes_exit_written_test_submit, new RetakeTestListener(this))
					.setNegativeButton(R.string.dlg_no_exit_written_test_submit, null).setCancelable(false).show();
		}
		else {
			// The timeout dialog cannot be cancelled and has a single button, so the only way out
			// is through its listener.
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.dlg_title_written_test_timeout)
					.setMessage(R.string.dlg_content_written_test_timeout)
					.setPositiveButton(R.string.dlg_exit_written_test_timeout, new RetakeTestConfirmListener(this))
					.setCancelable(false).show();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// State is restored before the null checks, so saved lists are reused; loading and random
		// selection run only when nothing was saved.
		restoreState(savedInstanceState);

		if (questions == null) {
			questions = WrittenTestQuestion.loadQuestions(this.getResources());
		}
		if (selectedQuestions == null) {
			selectedQuestions = WrittenTestQuestion.selectQuestions(questions);
		}

		setContentView(R.layout.activity_written_test_simulator);

		// Question fragments shown later replace this one in the same container.
		showFragment(new NumPadFragment());

		int width;
		int height;

		// getSize exists from Honeycomb MR2 on; older versions fall back to the deprecated Display
		// getters, whose warnings the annotation on this method suppresses.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			width = size.x;
			height = size.y;
		}
		else {
			Display d = getWindowManager().getDefaultDisplay();
			width = d.getWidth();
			height = d.getHeight();
		}

		// The ad banner is only added on screens taller than 480 pixels
		if (height > 480) {
			// The banner is appended to the container that also hosts the fragments, and its
			// AdView is stored in adView so BaseActivity.onDestroy can destroy it.
			LinearLayout layout = (LinearLayout) findViewById(R.id.writtenTestSim);
			LinearLayout adLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.part_ad, null);
			adView = (AdView) adLayout.findViewById(R.id.adView);
			layout.addView(adLayout);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			// Empty or unset values are not saved, so restoreState then leaves the matching fields
			// untouched.
			if (questions != null && questions.size() > 0) {
				outState.putSerializable("BUNDLE_KEY_STORED_QUESTIONS", (Serializable) questions);
			}

			if (selectedQuestions != null && selectedQuestions.size() > 0) {
				outState.putSerializable("BUNDLE_KEY_STORED_SELECTED_QUESTIONS",
						(Serializable) selectedQuestions);
			}

			if (currentQuestionIndex >= 0) {
				// The int is autoboxed to an Integer, which restoreState casts back.
				outState.putSerializable("BUNDLE_KEY_STORED_CURRENT_QUESTION_INDEX",
						currentQuestionIndex);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the timer and finishing here means any pause, such as leaving the app, ends the
		// session rather than resuming it later.
		if (timer != null) {
			timer.stopTimer();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		try {
			String dialogTitle = this.getResources().getString(R.string.dlg_title_exit_written_test_simulator);
			String dialogMessage = this.getResources().getString(R.string.dlg_content_exit_written_test_simulator);

			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(dialogTitle)
					.setMessage(dialogMessage)
					.setPositiveButton(R.string.dlg_yes_exit_written_test_simulator, new FinishActivityListener(this))
					.setNegativeButton(R.string.dlg_no_exit_written_test_simulator, null).show();
		}
		catch (Exception e) {
			// Do nothing
		}
	}

	public void numPadBtnOnClick(View view) {
		// Reads the clicked button's label to use as the digit to append; clear and confirm also
		// come through here but take their own branches.
		TextView btn = (TextView) findViewById(view.getId());
		TextView taCodeTextView = (TextView) findViewById(R.id.numpad_ta);
		String num = btn.getText().toString();

		switch (view.getId()) {
		case R.id.numpad_clear:
			taCodeTextView.setText(R.string.numpad_ta_code_label);
			break;
		case R.id.numpad_confirm:
			tracker.sendEvent("Buttom Category", // category
					"Buttom Click", // action
					"Num Pad Confirm", // label
					0L); // value

			// The length counts all the text in the view, including any label text set by the
			// clear branch; only exactly 8 characters starts the test.
			if (taCodeTextView.getText().length() == 8) {
				currentQuestionIndex = 0;
				showFragment(
						WrittenTestQuestionFragment.newInstance(
								(WrittenTestQuestion) selectedQuestions.get(currentQuestionIndex),
								currentQuestionIndex, ""), R.anim.question_slide_in, R.anim.question_slide_out);

				if (timer != null) {
					timer.stopTimer();
				}
				// Any earlier timer is stopped first. The new one is built with the current time
				// as its start, wrapped in a Thread, and handed that thread before startTimer is
				// called.
				timer = new CountdownTimer(this, new Date());
				Thread countdownTimerThread = new Thread(timer);
				timer.setThread(countdownTimerThread);
				timer.startTimer();

				// Showing the submit button
				optionsMenu.findItem(R.id.action_simulator_menu_submit).setVisible(true);
			}
			else {
				String toastMessage = getResources().getString(R.string.numpad_invalid_tacode);
				Toast toast = Toast.makeText(view.getContext(), toastMessage, Toast.LENGTH_SHORT);
				toast.show();
			}

			break;
		default:
			if (!"".equals(num)) {
				// Text is appended only while the view holds fewer than 8 characters, so this
				// branch never takes it past 8.
				if (taCodeTextView.getText().length() < 8) {
					taCodeTextView.setText(taCodeTextView.getText().toString() + num);
				}
			}
			break;
		}

	}

	/**
	 * Each choice button saves the text of its own choice as the answer.
	 */
	public void questionBtnOnClick(View view) {
		// get the current selected question
		WrittenTestQuestion question = (WrittenTestQuestion) selectedQuestions.get(currentQuestionIndex);

		// Each choice button clears all three selections before marking itself, so at most one
		// choice appears selected at a time.
		switch (view.getId()) {
		case R.id.choiceABtn:
			clearChoiceSelection();
			view.setSelected(true);
			question.setUserAnswer(question.getChoiceA());
			break;
		case R.id.choiceBBtn:
			clearChoiceSelection();
			view.setSelected(true);
			question.setUserAnswer(question.getChoiceB());
			break;
		case R.id.choiceCBtn:
			clearChoiceSelection();
			view.setSelected(true);
			question.setUserAnswer(question.getChoiceC());
			break;
		case R.id.nextQuestionBtn:
			// The bound 20 - 1 matches the 20 questions selectQuestions returns. Next and prev
			// pass the timer's remaining-time text to the new fragment, so they rely on timer
			// having been created by confirm.
			if (currentQuestionIndex < 20 - 1) {
				currentQuestionIndex++;
				showFragment(WrittenTestQuestionFragment.newInstance(
						(WrittenTestQuestion) selectedQuestions.get(currentQuestionIndex),
						currentQuestionIndex, timer.getRemainingTimeText()));
			}
			break;
		case R.id.prevQuestionBtn:
			if (currentQuestionIndex > 0) {
				currentQuestionIndex--;
				showFragment(WrittenTestQuestionFragment.newInstance(
						(WrittenTestQuestion) selectedQuestions.get(currentQuestionIndex),
						currentQuestionIndex, timer.getRemainingTimeText()));
			}
			break;
		case R.id.markQuestionBtn:
			// The flag is set from the state before the toggle, so afterwards flag and selection
			// agree; an unselected button becomes selected and its question flagged.
			question.setFlagged(!view.isSelected());
			view.setSelected(!view.isSelected());
			break;
		case R.id.submitBtn:
			tracker.sendEvent("Buttom Category", // category
					"Buttom Click", // action
					"Submit Button", // label
					0L); // value

			showEndDialog(false);
			break;
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.getSherlock().getMenuInflater().inflate(R.menu.simulator, menu);
		optionsMenu = menu;
		// Keeps the menu so the confirm branch can reveal the submit item later.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_simulator_menu_submit:
			tracker.sendEvent("Menu Category", // category
					"Menu Click", // action
					"Submit", // label
					0L); // value
			showEndDialog(false);
			return true;
		case R.id.action_simulator_menu_exit:
			tracker.sendEvent("Menu Category", // category
					"Menu Click", // action
					"Exit Test", // label
					0L); // value
			// Exit finishes at once, without the confirmation dialog that onBackPressed shows.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
