/*
 * Hosts the driver's main screen: a four-tab bar whose tabs all share one frame, realtabcontent,
 * into which fragments are swapped. Tab selection, incoming events and several back-press paths
 * change content through switchContent, which records the chosen fragment in mContent and commits
 * a replace with an optional back-stack entry and animation. Events arrive as an Intent with a
 * JSON "data" string and a "Type" extra, either from BaseActivity's onEventReceived or as launch
 * and new intents. Chat messages go to an open chat or a snackbar, while job offers and admin
 * assignments open the order-request screen with the tab bar hidden. onCreate starts
 * SocketService, and logoutApiCall stops it after a successful server logout before returning to
 * Root.
 */
package com.quavevan.driver.ontaps.Activities.Home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Fragments.Chat.ChatFragment;
import com.quavevan.driver.ontaps.Fragments.Earnings.EarningsFragment;
import com.quavevan.driver.ontaps.Fragments.Earnings.WeeklyEarningsFragment;
import com.quavevan.driver.ontaps.Fragments.Home.HomeFragment;
import com.quavevan.driver.ontaps.Fragments.Home.NewOrderRequest;
import com.quavevan.driver.ontaps.Fragments.MyAccount.MyAccountFragment;
import com.quavevan.driver.ontaps.Fragments.Ratings.RatingsFragment;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Services.SocketService;
import com.quavevan.driver.ontaps.Utilities.AppUtils;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    Typeface faceRegular;
    Typeface faceBold;
    Typeface faceBlack;
    Typeface faceSemiBold;
    /**
     * Bound to the platform ids because TabHost.setup() looks up its TabWidget and content frame
     * by exactly these ids.
     */
    @BindView(android.R.id.tabhost)
    TabHost tabhost;
    @BindView(android.R.id.tabs)
    TabWidget tabs;
    @BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    /**
     * The frame every fragment is placed into; each tab's content factory hands back this same
     * view.
     */
    @BindView(R.id.realtabcontent)
    FrameLayout realtabcontent;

    private MenuItem prevMenuItem;

    /**
     * Tag of the selected tab, "1" to "4", kept across recreation through the saved-state bundle.
     */
    private String mCurrentTab;
    /**
     * Set to this in onCreate and used as the Context inside the logout callbacks.
     */
    MainActivity mainActivity;
    public boolean shouldNotGoBack = false;

    /**
     * On recreation it holds the fragment restored from the bundle, otherwise the fragment of the
     * first tab switch.
     */
    private Fragment mContent; //stash this fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Runs on every creation, including recreation after a configuration change; starting a
        // service that is already running only delivers another start command.
        startService(new Intent(this, SocketService.class));


        mainActivity = this;
        // Needed before addTab because this TabHost is not inside a TabActivity.
        tabhost.setup();
        tabhost.getTabWidget().setDividerDrawable(null);
        if (savedInstanceState != null) {
            // On restore the tabs are built before the listener is attached, so adding the first
            // tab does not create a fresh HomeFragment over the restored one.
            initializeTabs();
            // set the current tab to what was saved away
            mCurrentTab = savedInstanceState.getString("mCurrentTab");
            // The listener is still unset here, so selecting the saved tab switches no fragment.
            tabhost.setCurrentTabByTag(mCurrentTab);
            mContent = getFragmentManager().getFragment(savedInstanceState, "mContent");
            tabhost.setOnTabChangedListener(listener);
        } else {
            // Attached first on a fresh start: adding the first tab makes TabHost select index 0
            // and notify the listener, which switches to a new HomeFragment and so fills mContent.
            tabhost.setOnTabChangedListener(listener);
            initializeTabs();

        }
        if (mContent == null) {
            Log.e("Main Activity", "mContent is null");
        }

        // mContent is committed again under the HomeFragment tag whatever its class; a commit
        // after state was saved only gets logged.
        String tag1 = HomeFragment.class.getSimpleName();
        try {
            getFragmentManager().beginTransaction().replace(R.id.realtabcontent, mContent, tag1).commit();
        } catch (IllegalStateException e) {
            Log.e("", e.getMessage());

        }

        if (getIntent() != null) {
            // The event is handled two seconds later so the fragment transactions from onCreate
            // have run; getCurrentFragment() must be non-null or the event is dropped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    manageBroadCastedEvents(getIntent());
                }
            }, 2000);
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentTab", mCurrentTab);
        if (getCurrentFragment() != null) {
            // Stores a reference that the FragmentManager resolves again in onCreate through
            // getFragment with the same "mContent" key.
            getFragmentManager().putFragment(outState, "mContent", getCurrentFragment());
        }
    }

    @Override
    public void onEventReceived(Intent msgIntent) {
        super.onEventReceived(msgIntent);

        // Events from BaseActivity are handled at once, unlike launch and new intents, which wait
        // two seconds.
        manageBroadCastedEvents(msgIntent);

    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the final parameter captured by the Runnable, not getIntent(), so the
                    // newest intent is handled.
                    manageBroadCastedEvents(intent);
                }
            }, 2000);
        }

    }

    private void manageBroadCastedEvents(Intent intent) {
        if (intent != null) {
            String jsonString = intent.getStringExtra("data");
            String eventType = intent.getStringExtra("Type");
            // Both extras must be non-empty, otherwise the intent is ignored.
            if (AppUtils.ifNotNullEmpty(jsonString) && AppUtils.ifNotNullEmpty(eventType)) {
                try {
                    String jobId = "";

                    JSONObject obj = new JSONObject(jsonString);
                    // "jobId" wins over "resourceId"; e.g. data {"resourceId":"42"} gives jobId
                    // "42", and data with neither key leaves it empty so nothing happens.
                    if (obj.has("jobId") && obj.getString("jobId") != null) {
                        jobId = obj.getString("jobId");
                    } else if (obj.has("resourceId") && obj.getString("resourceId") != null) {
                        jobId = obj.getString("resourceId");
                    }
                    if (AppUtils.ifNotNullEmpty(jobId) && AppUtils.ifNotNullEmpty(eventType)) {
                        // With no fragment in the frame the event is dropped without notice.
                        Fragment curFragment = getCurrentFragment();
                        if (curFragment != null) {
                            // matches() tests the whole string as a regex; these literals have no
                            // special characters, so each acts as an exact comparison.
                            if (eventType.matches("chatMessage")) {
                                if (curFragment instanceof ChatFragment) {
                                    ((ChatFragment) curFragment).onEventReceived(intent);
                                } else {
                                    // Copied into a final local so the anonymous click listener
                                    // can capture it.
                                    final String chatJobId = jobId;
                                    Snackbar.make(getParentView(), "You have received a new chat message", Snackbar.LENGTH_LONG)
                                            .setAction("OPEN", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openChatFragment(chatJobId);
                                                }
                                            })
                                            .show();
                                }
                            } else if (eventType.matches("jobOffer")) {
                                // Every branch below opens the request screen with inProgress
                                // false, whatever is stored under "jobId".
                                boolean inProgress = false;
                                if (curFragment instanceof HomeFragment) {
                                    SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
                                    if (AppUtils.ifNotNullEmpty(pref.getString("jobId", "")))
                                        openJobRequestScreen(jobId, inProgress);
                                    else {
                                        openJobRequestScreen(jobId, inProgress);
                                    }
                                } else {
                                    openJobRequestScreen(jobId, inProgress);
                                }
                            } else if (eventType.matches("jobAssignedAdmin")) {

                                // An admin assignment opens the screen as in progress and stores
                                // the job id only when none is stored yet; e.g. with "MyPref"
                                // empty and jobId "42", "jobId" becomes "42".
                                boolean inProgress = true;
                                SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
                                if (AppUtils.ifNotNullEmpty(pref.getString("jobId", "")))
                                    openJobRequestScreen(jobId, inProgress);
                                else {
                                    SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                                    editor.putString("jobId", jobId);
                                    editor.apply();
                                    openJobRequestScreen(jobId, inProgress);
                                }
                            }

                            // Logged only when a current fragment existed and a job id was found.
                            Log.e("BROADCAST", "broadcastReceived data JSON :" + jsonString);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the user sees nothing.
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Pushes a ChatFragment for the job with the slide animation and a back-stack entry tagged
     * ChatFragment, then hides the tab bar until onResume shows it again.
     */
    private void openChatFragment(String jobId) {
        Bundle args1 = new Bundle();
        args1.putString("jobId", jobId);
        Fragment newFrag1 = new ChatFragment();
        String FragTag1 = ChatFragment.class.getSimpleName();
        newFrag1.setArguments(args1);

        switchContent(newFrag1, true, FragTag1, 2);
        hideTab();
    }

    /**
     * Passes the job id, the in-progress flag and showDetailsOnly false as NewOrderRequest
     * arguments, pushed like the chat screen.
     */
    private void openJobRequestScreen(String jobId, boolean inProgress) {
        Bundle args1 = new Bundle();
        args1.putString("jobId", jobId);
        args1.putBoolean("in_progress", inProgress);
        args1.putBoolean("showDetailsOnly", false);
        Fragment newFrag1 = new NewOrderRequest();
        String FragTag1 = NewOrderRequest.class.getSimpleName();
        newFrag1.setArguments(args1);

        switchContent(newFrag1, true, FragTag1, 2);
        hideTab();
    }

    /**
     * Tags "1" to "4" sit at indexes 0 to 3 and are the ids the listener switches on.
     */
    public void initializeTabs() {
        TabHost.TabSpec spec = tabhost.newTabSpec("1");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                // Returns the existing frame rather than a new view; the tab's real content comes
                // from the fragment the listener commits.
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(createTabView(R.drawable.tab1_selecter, "Home"));
        tabhost.addTab(spec);

        // Tab 2
        spec = tabhost.newTabSpec("2");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(createTabView(R.drawable.tab2_selector, "Earnings"));
        tabhost.addTab(spec);

        // Tab 3
        spec = tabhost.newTabSpec("3");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(createTabView(R.drawable.tab3_selector, "Ratings"));
        tabhost.addTab(spec);


        spec = tabhost.newTabSpec("4");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        spec.setIndicator(createTabView(R.drawable.tab4_selecter, "My account"));
        tabhost.addTab(spec);
    }

    TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            // Recorded before switching so onSaveInstanceState stores the latest tab.
            mCurrentTab = tabId;
            if (tabId.equals("1")) {
                // Each selection creates a new fragment instance and adds no back-stack entry; a
                // tag outside "1" to "4" changes nothing.
                switchContent(new HomeFragment(), false, HomeFragment.class.getSimpleName(), 0);
            } else if (tabId.equals("2")) {
                switchContent(new EarningsFragment(), false, EarningsFragment.class.getSimpleName(), 0);
            } else if (tabId.equals("3")) {
                switchContent(new RatingsFragment(), false, RatingsFragment.class.getSimpleName(), 0);
            } else if (tabId.equals("4")) {
                switchContent(new MyAccountFragment(), false, MyAccountFragment.class.getSimpleName(), 0);
            }
        }
    };

    private View createTabView(final int id, String name) {

        // Inflated without a parent; TabHost attaches it as the tab's indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        imageView.setImageDrawable(getResources().getDrawable(id));
        TextView tabName = (TextView) view.findViewById(R.id.tab_name);
        // Each tab view loads its own Typeface through LatoRegularFont.
        tabName.setTypeface(LatoRegularFont());
        tabName.setText(name);
        return view;
    }

    /**
     * Returns whatever fragment currently sits in realtabcontent, or null before the first commit
     * has run.
     */
    public Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /**
     * addBackStack controls whether the replace goes on the back stack. normal_flip_slide picks the
     * animation: 0 is none, 1 is card flip, 2 is slide. Any other value records mContent but makes
     * no transaction.
     */
    public void switchContent(Fragment fragment, Boolean addBackStack, String tag, int normal_flip_slide) {
        try {
            // Assigned before any transaction, so mContent reflects the request even if a
            // NullPointerException is caught below.
            mContent = fragment;
            if (normal_flip_slide == 0) {
                if (addBackStack) {
                    // This branch and the slide one onto the back stack (events handled 2 seconds
                    // late) commit allowing state loss; the others throw IllegalStateException if
                    // state has already been saved, and that is not caught here.
                    getFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
                } else {

                    getFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment, tag).commit();
                }
            } else if (normal_flip_slide == 1) {
                if (addBackStack) {
                    // The flip transition with back stack adds an unnamed entry, while the other
                    // branches name the entry with the tag; this only matters to pops by name.
                    getFragmentManager().beginTransaction().setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                            .replace(R.id.realtabcontent, fragment, tag)
                            .addToBackStack(null)
                            .commit();

                } else {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                            .replace(R.id.realtabcontent, fragment, tag)
                            .commit();
                }
            } else if (normal_flip_slide == 2) {
                if (addBackStack) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up, R.animator.slide_down)
                            .replace(R.id.realtabcontent, fragment, tag)
                            .addToBackStack(tag)
                            .commitAllowingStateLoss();
                } else {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up, R.animator.slide_down)
                            .replace(R.id.realtabcontent, fragment, tag)
                            .commit();
                }
            }
        } catch (NullPointerException ex) {
            // A caught NullPointerException is only printed, and the displayed fragment may stay
            // unchanged.
            ex.printStackTrace();
        }
    }

    public void hideTab() {
        // GONE rather than INVISIBLE, so the tab bar takes no space while hidden.
        tabs.setVisibility(View.GONE);
    }

    public void showTab() {
        tabs.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches clear the whole back stack. Home is
     * re-added only when at most one entry existed, because with more entries the pop reveals the
     * base fragment.
     */
    public void gotoRootFragment() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            Log.i("new order", "onBackPressed: " + getFragmentManager().getBackStackEntryCount());
            // popBackStack is asynchronous, so the pop only runs on a later pass of the main
            // thread.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            Log.i("new order", "onBackPressed: " + getFragmentManager().getBackStackEntryCount());
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The Home transaction is queued after the pending pop and so runs after it.
            openHomeFragment();
        }
    }

    public void hideKeyboard() {
        // Hiding uses the focused view's window token; with nothing focused the keyboard is left
        // as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void logoutApiCall() {
        // Without a connection only the internet prompt appears and no request is sent.
        if (Utilities.haveNetworkConnection(mainActivity)) {
            hideKeyboard();

            Utilities.showProgressDialog(this, "Logging out...");
            User newUser = DataManager.getInstance().getCurrentUser();
            // The stored session cookie of the current user is what logoutDriver sends to the
            // server.
            String cookie = newUser.getCookie_value();

            final ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<ResponseBody> logoutCall = apiInterface.logoutDriver(cookie);
            // The call runs in the background; Retrofit on Android delivers these callbacks on the
            // main thread, so they can touch the UI.
            logoutCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        // On a 401 the session is already over: the dialog goes and the
                        // session-expired handling of onUnAuthorized logs the user out.
                        if (response.code() == 401) {
                            Utilities.dismissProgressDialog();
                            return;
                        }

                        JSONObject obj = new JSONObject(response.body().string());
                        int success = obj.getInt("success");
                        // Only a body such as {"success":1} completes the logout;
                        // {"success":0,"message":"..."} shows that message and keeps the user
                        // signed in.
                        if (success == 1) {
                            Utilities.dismissProgressDialog();
                            DataManager.getInstance().setCurrentUser(null);
                            DataManager.getInstance().deleteUser();
                            // The socket service is stopped before leaving so no more events
                            // arrive for the removed user.
                            stopService(new Intent(MainActivity.this, SocketService.class));
                            Intent myIntent = new Intent(getApplication(), Root.class);
                            mainActivity.startActivity(myIntent);
                            // Finishing removes this screen, so pressing back from Root does not
                            // return here.
                            mainActivity.finish();
                        } else if (success == 0) {
                            Utilities.dismissProgressDialog();
                            ErrorMessages.showPromptForTitleAndMessage("", obj.getString("message"), mainActivity);
                        } else {
                            Utilities.dismissProgressDialog();
                            ErrorMessages.showPromptForTitleAndMessage("", "Unknown error occurred.", mainActivity);
                        }
                        Utilities.dismissProgressDialog();

                    } catch (JSONException | NullPointerException e) {
                        // An error reply other than 401 has no body.
                        e.printStackTrace();
                        Utilities.dismissProgressDialog();
                        ErrorMessages.showPromptForUnknownError(mainActivity);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Utilities.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Called on transport failures such as no response, not on error status codes.
                    Utilities.dismissProgressDialog();
                    ErrorMessages.showPromptForJSONParse(mainActivity);
                    Log.e("ERROR:", t.toString());
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(mainActivity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings back the tab bar hidden by the chat and order screens whenever the activity
        // resumes.
        showTab();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getCurrentFragment() != null) {
            // Forwarded only on API 23 and above, where android.app.Fragment has this callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void disableTab() {
        // Disabling the widget leaves it visible but ignores taps on the tabs.
        tabs.setEnabled(false);
    }

    public void enableTab() {
        tabs.setEnabled(true);
    }

    /**
     * Each call loads the font from assets again; nothing is cached, and the face* fields are
     * never filled.
     */
    public Typeface LatoRegularFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/lato-reg.ttf");
    }

    /**
     * Like LatoRegularFont, each of these reads its font asset again on every call.
     */
    public Typeface LatoBoldFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
    }

    public Typeface LatoBlackFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
    }

    public Typeface LatoSemiBolFont() {
        return Typeface.createFromAsset(getAssets(), "fonts/lato_semibold.ttf");
    }

    @Override
    public void onBackPressed() {

        // find the current fragment
        Fragment activeFrag = getCurrentFragment();
        // With no fragment in the frame the back press does nothing at all, so the activity stays
        // open.
        if (activeFrag != null) {
            Log.e("BACK ACTIVE FRAG:", activeFrag.getClass().getSimpleName());
            if (activeFrag instanceof WeeklyEarningsFragment) {
                // Weekly earnings always go back to a new EarningsFragment without a back-stack
                // entry instead of popping.
                openEarningsFragment();
            } else if (activeFrag instanceof NewOrderRequest) {

                Log.e("BACK STOPPED:", activeFrag.getClass().getSimpleName());
                // E.g. with two back-stack entries the default pop reveals the previous screen;
                // with one or none the stack is cleared and Home is shown.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    super.onBackPressed();
                } else {
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    openHomeFragment();
                }
            } else if (activeFrag instanceof WeeklyEarningsFragment) {
                openEarningsFragment();
            } else {
                // Other fragments use the default handling, which pops the back stack or finishes
                // the activity.
                super.onBackPressed();

            }
        }
    }

    private void openEarningsFragment() {

        Fragment newFrag = new EarningsFragment();
        String FragTag = EarningsFragment.class.getSimpleName();
        // Replaces the frame without a back-stack entry.
        switchContent(newFrag, false, FragTag, 0);

    }

    private void openHomeFragment() {
        // From another tab, selecting the Home tab opens Home through the tab listener.
        if (tabhost.getCurrentTab() != 0) {
            tabhost.setCurrentTab(0);
            return;
        }
        // setCurrentTab with the index already selected does not notify the listener, so Home is
        // switched in directly here.
        Fragment newFrag = new HomeFragment();
        String FragTag = HomeFragment.class.getSimpleName();
        switchContent(newFrag, false, FragTag, 0);

    }

    /**
     * popBackStackImmediate empties the stack before openHomeFragment runs, so both branches end
     * with an empty stack and Home shown.
     */
    public void gotoHomeScreenFragment() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            Log.i("new order", "onBackPressed: " + getFragmentManager().getBackStackEntryCount());
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openHomeFragment();
        } else {
            Log.i("new order", "onBackPressed: " + getFragmentManager().getBackStackEntryCount());
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openHomeFragment();
        }
    }

    public void rejectOfferPops() {
        // Calls the inherited back handling directly, skipping the fragment rules of this class's
        // onBackPressed.
        super.onBackPressed();

    }
}
