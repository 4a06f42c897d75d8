/*
 * Demo screen that inflates the demo layout and attaches an event handler to its standard button.
 */
package com.velnenix.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velnenix.R;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;

public class DemoActivity extends BaseActivity {
    private OverrideTextView mTV, m2TV, m3TV, m4TV, m5TV;

    private StandardButton standardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);
        standardButton = (StandardButton) findViewById(R.id.StandardButton);
        // The handler ignores the view it receives and only shows a long toast.
        standardButton.setOnEvent(new StandardButton.Event() {
            @Override
            public void onEvnent(View v) {
                Toast.makeText(DemoActivity.this, "ddddddddddddddddd", Toast.LENGTH_LONG).show();
            }
        });

    }
}
