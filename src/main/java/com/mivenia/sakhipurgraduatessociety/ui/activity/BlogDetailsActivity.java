/*
 * Opens one blog post full screen: onCreate sets up a toolbar with a back arrow, then shows the
 * title extra as plain text and the details extra as rendered HTML.
 */
package com.mivenia.sakhipurgraduatessociety.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivenia.sakhipurgraduatessociety.R;

/**
 * Shows one blog post from the extras "title" and "details" that BlogFragment sends.
 */
public class BlogDetailsActivity extends AppCompatActivity {

    private TextView tvTitle, tvDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Blog Details");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the back arrow is set only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDetails = (TextView) findViewById(R.id.tvDetails);

        Bundle bundle = getIntent().getExtras();
        // The "" + turns a missing extra into the text "null" rather than a null argument.
        tvTitle.setText("" + bundle.getString("title"));
        // Html.fromHtml renders tags in the details, so markup such as <b> shows as formatting
        // instead of raw text.
        tvDetails.setText(Html.fromHtml("" + bundle.getString("details")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
