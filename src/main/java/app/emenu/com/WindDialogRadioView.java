/*
 * Binds the two-option radio dialog layout to a WindDialog. The constructor finds the title, both
 * radio buttons and the close, left and right buttons in the given baseView, and gives each button
 * its own listener built with this holder and the dialog. selectOption checks one radio and
 * records its number in selectedOption, the value callers read for the latest choice.
 */
package app.emenu.com;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * 单选对话框的视图
 * 
 */
class WindDialogRadioView {
	/** 所属对话框 */
    final WindDialog dialog;

	/** 标题内容 */
	TextView titleView;
	/** 第一单选按钮 */
	RadioButton radio1;
	/** 第二个单选按钮 */
	RadioButton radio2;
	/** 取消按钮 */
	ImageButton closeButton;
    /** 左按钮 */
    Button leftButton;
    /** 右按钮 */
    Button rightButton;
	/** 选中项 */
	int selectedOption;

	/**
	 * 初始化
	 * 
	 * @param dialog 所属的对话框
	 */
	@SuppressLint("InflateParams")
	public WindDialogRadioView(WindDialog dialog, View baseView) {
		// The same dialog reference is passed on to each listener created below.
		this.dialog = dialog;
		// 0 means no option chosen until selectOption is called with 1 or 2.
		selectedOption = 0;

		// A missing id yields null: for the three buttons the calls below throw at once, while for
		// the radios it shows only when selectOption runs.
		titleView = (TextView)baseView.findViewById(R.id.wind_dialog_radiobutton_layout1_title);
		radio1=(RadioButton)baseView.findViewById(R.id.wind_dialog_radiobutton_layout1_rb1);
		radio2=(RadioButton)baseView.findViewById(R.id.wind_dialog_radiobutton_layout1_rb2);
		closeButton = (ImageButton) baseView.findViewById(R.id.wind_dialog_radiobutton_layout1_button_Quit);
		// The close button is hidden but still gets a dismiss listener.
		closeButton.setVisibility(View.GONE);
		leftButton = (Button)baseView.findViewById(R.id.wind_dialog_radiobutton_layout1_leftButton);
		rightButton = (Button)baseView.findViewById(R.id.wind_dialog_radiobutton_layout1_rightButton);
		// The left and right buttons each get their own listener, built with this holder and the
		// dialog.
		leftButton.setOnClickListener(
				new HostDismissListener(this, dialog));
		rightButton.setOnClickListener(
				new HostDismissClickListener(this, dialog));
		closeButton.setOnClickListener(
				new DialogDismissListener(this, dialog));
	}

	/**
	 * 选择操作
	 * 
	 * @param radioNumber 选中选项的编号
	 */
	public void selectOption(int radioNumber) {
		// Numbers other than 1 or 2 change nothing and keep the previous selection.
		if (radioNumber == 1) {
			// setChecked(true) here does not uncheck the other radio; selectedOption is what tells
			// which option was chosen last.
			radio1.setChecked(true);
			selectedOption = 1;
		} else if (radioNumber == 2) {
			radio2.setChecked(true);
			selectedOption = 2;
		}
	}

}
