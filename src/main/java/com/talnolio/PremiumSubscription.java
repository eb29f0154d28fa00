/*
 * Shows the subscription offer text held in MainApp's static fields and reports the user's choice
 * to the caller as the activity result. Only the subscribe button returns RESULT_OK; the up arrow
 * and cancel return RESULT_CANCELED, while the Google Play button opens the subscription through
 * MainApp and leaves this screen open.
 */
package com.talnolio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class PremiumSubscription extends AppCompatActivity{
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);
		// Set first so that leaving by the back key also reports a cancel.
		this.setResult(Activity.RESULT_CANCELED);

		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        setContentView(R.layout.premiumsubscription);
		// The layout is drawn edge to edge, so the container is padded by the system bar insets to
		// keep its content clear of them.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
			return windowInsets;
		});
        TextView title = findViewById(R.id.title);
        TextView description = findViewById(R.id.description);
        title.setText(MainApp.subscriptionTitle);
        description.setText(MainApp.subscriptionMessage);
    }
	
	@Override
    public boolean onSupportNavigateUp() {
		this.setResult(Activity.RESULT_CANCELED);
		finish();
        return false;
    }
	
	/**
	 * Dispatches on the clicked view's id; ids that match none of the three buttons do nothing.
	 */
	public void buttonClicked(View view) {
		
		int id = view.getId();
		if (id == R.id.subscribe) {
			this.setResult(Activity.RESULT_OK);
			finish();
		} else if (id == R.id.googleplay) {
			MainApp.openSubscription(this);
		} else if (id == R.id.cancel) {
			this.setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
}
