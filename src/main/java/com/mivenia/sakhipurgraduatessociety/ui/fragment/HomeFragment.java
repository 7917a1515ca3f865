/*
 * Builds the home screen and fills it from the server. onCreateView inflates fragment_home, loads
 * six section fragments into the ViewPager through the nested ViewPagerAdapter, ties the TabLayout
 * to the pager, and then starts an asynchronous banner request. The Retrofit callback runs later
 * on the main thread. On success it passes the banner file names to showBanners, which rebuilds
 * the ViewFlipper's children and starts it flipping; every other outcome ends in a long Toast. The
 * Context saved in onAttach serves both the Toasts and the banner ImageViews, and the lifecycle
 * runs onAttach before onCreateView.
 */
package com.mivenia.sakhipurgraduatessociety.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivenia.sakhipurgraduatessociety.R;
import com.mivenia.sakhipurgraduatessociety.model.SliderResponse;
import com.mivenia.sakhipurgraduatessociety.network.RetrofitClient;
import com.mivenia.sakhipurgraduatessociety.utils.AppConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: the banners of get/banners shown one after another, and the app's sections
 * as tabs of a ViewPager.
 */
public class HomeFragment extends Fragment {

    /**
     * Saved in onAttach for the Retrofit callback and showBanners, which both run after
     * onCreateView has returned.
     */
    private Context context;
    private ViewFlipper viewFlipper;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The framework recreates fragments through a public no-argument constructor, for example
     * after a configuration change.
     */
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        viewFlipper = view.findViewById(R.id.viewFlipper);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);

        // The adapter must be in place before setupWithViewPager, so that the TabLayout builds one
        // tab per page, each titled by getPageTitle.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // This call comes after the views are found because the reply writes into viewFlipper.
        // Until the reply arrives, the screen shows no banners.
        getSlider();

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested in this fragment and
        // follow its lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of the addFragment calls fixes both page index and tab order: Members is page
        // 0 and Discussions is page 5.
        adapter.addFragment(new MembersFragment(), "Members");
        adapter.addFragment(new SearchFragment(), "Search");
        adapter.addFragment(new BloodBankFragment(), "Blood Bank");
        adapter.addFragment(new BlogFragment(), "Blog");
        adapter.addFragment(new JobFragment(), "Jobs");
        adapter.addFragment(new DiscussionFragment(), "Discussions");
        viewPager.setAdapter(adapter);
    }

    private void getSlider() {
        // enqueue sends the request off the main thread, and Retrofit then calls exactly one of
        // onResponse or onFailure.
        RetrofitClient.getInstance().getApi().getSlider().enqueue(new Callback<SliderResponse>() {
            @Override
            public void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
                // If reading the body throws, for example on a missing body or field, the catch
                // below shows the exception Toast instead.
                try {
                    // A reply with a non-2xx HTTP status arrives here as unsuccessful, not in
                    // onFailure.
                    if (response.isSuccessful()) {
                        SliderResponse sliderResponse = response.body();
                        // getSuccess returns a boxed Boolean, hence equals(true). When the server
                        // sets it false, the server's own message is shown instead of banners.
                        if (sliderResponse.getSuccess().equals(true)) {
                            showBanners(sliderResponse.getData());
                        } else {
                            // Prefixing "" turns a null message into the text "null" rather than
                            // throwing.
                            Toast.makeText(context, "" + sliderResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Internal Error!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Exception Error!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SliderResponse> call, Throwable t) {
                // Retrofit calls this for transport problems, such as no connection, and for a
                // reply it cannot convert.
                Toast.makeText(context, "Connection Error!\nTry Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * One ImageView per banner in the flipper, which then shows them in turn.
     */
    private void showBanners(List<String> banners) {
        // Clearing first means a later reply replaces the banners instead of appending to them.
        viewFlipper.removeAllViews();
        for (String banner : banners) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each banner string is appended to AppConfig.IMAGE_URL, so "a.jpg" loads IMAGE_URL +
            // "a.jpg". Picasso shows sgs_logo while the image loads.
            Picasso.get()
                    .load(AppConfig.IMAGE_URL + banner)
                    .placeholder(R.drawable.sgs_logo)
                    .into(imageView);
            viewFlipper.addView(imageView);
        }
        // Flipping starts only once every banner view has been added.
        viewFlipper.startFlipping();
    }

    /**
     * Pages are served in the order they were added, each with its tab title.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * This list and mTitleList are kept in step by addFragment, so index i of both belongs to
         * page i.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            // With this behavior only the visible page is resumed, and the other loaded pages are
            // held at STARTED.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mTitleList.add(title);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // This returns the instance made in setupViewPager. FragmentPagerAdapter asks for it
            // only when the FragmentManager holds no fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
