/*
 * Binds the views of the wind_dialog_input_layout1 layout for a WindDialog and attaches a listener
 * to each of its three buttons, each listener getting both this holder and the dialog. The quit
 * button is hidden as soon as it is found. setContent then fills the title and text and hides
 * either side button whose label is empty.
 */
package app.emenu.com;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

class WindDialogInputView
{
	TextView titleView;
	TextView textView;
	EditText inputView;
	ImageButton quitButton;
	Button leftButton;
	Button rightButton;
	final WindDialog outer;

	@SuppressLint("InflateParams")
	public WindDialogInputView(WindDialog outer, View layout)
	{
		super();
		this.outer = outer;
		titleView = (TextView) layout
				.findViewById(R.id.wind_dialog_input_layout1_title);
		textView = (TextView) layout
				.findViewById(R.id.wind_dialog_input_layout1_text);
		inputView = (EditText) layout
				.findViewById(R.id.wind_dialog_input_layout1_input);
		quitButton = (ImageButton) layout.findViewById(R.id.wind_dialog_input_layout1_button_Quit);
		quitButton.setVisibility(View.GONE);
		leftButton = (Button) layout.findViewById(R.id.wind_dialog_input_layout1_leftButton);
		rightButton = (Button) layout.findViewById(R.id.wind_dialog_input_layout1_rightButton);
		leftButton.setOnClickListener(new OrderDialogDismissListener(this,outer));
		rightButton.setOnClickListener(new DishDialogDismissListener(this,outer));
		quitButton.setOnClickListener(new DishDialogCancelListener(this,outer));
	}

	/**
	 * Can be called more than once, but a button hidden by an empty label is never made visible
	 * again here, even if a later call gives it a label.
	 */
	public void setContent(String title, String text, String leftText, String rightText)
	{
		titleView.setText(title);
		textView.setText(text);
		// An empty label hides its button rather than showing a blank one. A null label throws
		// here, because equals is called on it.
		if (leftText.equals("")) leftButton.setVisibility(View.GONE);
		else leftButton.setText(leftText);
		if (rightText.equals("")) rightButton.setVisibility(View.GONE);
		else rightButton.setText(rightText);
	}
}
