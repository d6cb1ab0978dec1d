/*
 * Holds the views of the simple WindDialog layout. The constructor finds the title, text, quit,
 * left and right views in the inflated dialogView and gives each button its own listener class
 * built with this holder and the dialog. setTexts fills the title and message and labels or hides
 * each button. UserLoginClickListener, for example, calls setTexts with an empty left label, which
 * leaves only the right button showing. SimpleDialogQuitListener closes the dialog through this
 * holder's dialog field.
 */
package app.emenu.com;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Binds the simple dialog layout. All five ids must exist there, or the casts and listener calls
 * fail.
 */
class WindDialogSimpleView{
    final WindDialog dialog;

    TextView titleView, textView;
    Button leftButton, rightButton;
    ImageButton quitButton;

    @SuppressLint("InflateParams")
    public WindDialogSimpleView(WindDialog dialog, View dialogView){
        this.dialog = dialog;
        titleView=(TextView) dialogView.findViewById(R.id.wind_dialog_simple_layout1_title);
        textView=(TextView) dialogView.findViewById(R.id.wind_dialog_simple_layout1_text);
        quitButton=(ImageButton) dialogView.findViewById(R.id.wind_dialog_simple_layout1_button_Quit);
        // Starts hidden but still gets a close listener.
        quitButton.setVisibility(View.GONE);
        leftButton =(Button) dialogView.findViewById(R.id.wind_dialog_simple_layout1_leftButton);
        rightButton =(Button) dialogView.findViewById(R.id.wind_dialog_simple_layout1_rightButton);
        // The left and right listeners are different classes, so the two buttons can behave
        // differently even though both get the holder and the dialog.
        leftButton.setOnClickListener(new DialogCloseClickListener(this, dialog));
        rightButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        quitButton.setOnClickListener(new SimpleDialogQuitListener(this, dialog));
    }

    /**
     * An empty label hides its button; labels must not be null. Nothing here shows a hidden button
     * again, so a reused holder keeps it hidden.
     */
    public void setTexts(String title,String text,String left,String right){
        titleView.setText(title);
        textView.setText(text);
        // A label of one or more spaces counts as text and keeps its button shown.
        if(left.equals("")){
            leftButton.setVisibility(View.GONE);
        }else{
            leftButton.setText(left);
        }
        if(right.equals("")){
            rightButton.setVisibility(View.GONE);
        }else{
            rightButton.setText(right);
        }
    }
}
