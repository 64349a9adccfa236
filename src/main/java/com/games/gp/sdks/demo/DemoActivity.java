package com.games.gp.sdks.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.games.gp.sdks.GameInitHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo screen: a tab per test page (its class name) and the page's buttons below; pages may add views later too.
 */
public class DemoActivity extends Activity implements ICreateButton {
    private final ITestPage[] pages = {new AccountTestHelper(), new AdTestHelper(), new DreamFarmTestHelper(),
            new ForgeShopTestHelper(), new GameTestHelper(), new PaymentTestPage(), new SimFarmTestHelper()};
    private final List<LinearLayout> views = new ArrayList<>();
    private LinearLayout current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameInitHelper.doInit(this);
        LinearLayout tabs = new LinearLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        for (ITestPage page : pages) {
            final LinearLayout view = new LinearLayout(this);
            view.setOrientation(LinearLayout.VERTICAL);
            Button tab = new Button(this);
            tab.setText(page.getClass().getSimpleName());
            tab.setOnClickListener(v -> show(view));
            tabs.addView(tab);
            content.addView(view);
            views.add(view);
            current = view;
            page.createViews(this);
        }
        show(views.get(0));
        HorizontalScrollView top = new HorizontalScrollView(this);
        top.addView(tabs);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(top);
        root.addView(scroll);
        setContentView(root);
    }

    private void show(LinearLayout view) {
        for (LinearLayout v : views) v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        current = view;
    }

    @Override
    public EditText createEditText(String label, View.OnClickListener onClickListener) {
        EditText edit = new EditText(this);
        edit.setHint(label);
        edit.setOnClickListener(onClickListener);
        current.addView(edit);
        return edit;
    }

    @Override
    public Button createButton(String label, View.OnClickListener onClickListener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(onClickListener);
        current.addView(button);
        return button;
    }
}
