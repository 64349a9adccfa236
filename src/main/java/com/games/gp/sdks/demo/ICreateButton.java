/*
 * The page-building callback that test pages use to add views, each with a label and a click
 * listener.
 */
package com.games.gp.sdks.demo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public interface ICreateButton {
    public EditText createEditText(String label, View.OnClickListener onClickListener);
    public Button createButton(String label, View.OnClickListener onClickListener);
}
