/*
 * Shows the chat history for one job and sends new messages for it. The first page of history
 * comes from a Retrofit call that uses the current user's cookie and the jobId argument, and its
 * body becomes the shared chatMessage object behind the adapter. Each swipe-to-refresh asks for an
 * older page, 20 further back, and inserts it at the top of the list. A send is emitted as a
 * "chatMessage" event through the activity's mService. Incoming "chatMessage" intents append one
 * message and rebuild the adapter. The loading flag and offset together control paging.
 */
package com.quavevan.driver.ontaps.Fragments.Chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Adapters.Chat.ChatMessengerRecyclerAdapter;
import com.quavevan.driver.ontaps.Models.ChatMessages.ChatMessage;
import com.quavevan.driver.ontaps.Models.ChatMessages.Message;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends BaseFragment {
    /**
     * The first response, whose message list the adapter shows and later pages and events extend;
     * it is null until the first page arrives. It outlives the view, so onCreateView can rebuild
     * from it.
     */
    ChatMessage chatMessage;
    @BindView(R.id.imageBackChatHeader)
    ImageView imageBackChatHeader;
    @BindView(R.id.textChatHeader)
    TextView textChatHeader;
    @BindView(R.id.layoutChatHeader)
    RelativeLayout layoutChatHeader;
    @BindView(R.id.recyclerViewChat)
    RecyclerView recyclerViewChat;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.layoutMessageBody)
    EditText layoutMessageBody;
    @BindView(R.id.send_message)
    ImageView sendMessage;
    @BindView(R.id.layoutSendMessage)
    LinearLayout layoutSendMessage;
    Unbinder unbinder;
    private ChatMessengerRecyclerAdapter mAdapter;
    private String jobId;
    /**
     * True while older pages may still exist. A pull clears it before requesting, and only a full
     * page of 20 or the first page sets it back.
     */
    private boolean loading = true;
    /**
     * Messages already asked for past the newest, raised by 20 on each pull; after two pulls it is
     * 40.
     */
    private int offset = 0;
    private MainActivity mainclass;
    private OnTapsDialog onTapsDialog;

    private boolean mBound;
    private LinearLayoutManager layoutManager;

    public ChatFragment() {
    }

    //Broadcast receiver
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // May later be replaced by the jobId carried in an incoming event.
            jobId = getArguments().getString("jobId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The cast requires the host activity to be MainActivity, or it throws ClassCastException.
        mainclass = ((MainActivity) getActivity());
        onTapsDialog = new OnTapsDialog(mainclass);
        layoutManager = new LinearLayoutManager(mainclass, LinearLayoutManager.VERTICAL, false);
        // This manager is only installed when older pages are prepended; initializeRecycler sets
        // its own.
        layoutManager.setStackFromEnd(true);
        init(savedInstanceState);
        // The dialog stays up until the first page's callback hides it, on success, error or
        // failure. Back from the back stack, the pages already loaded are shown again instead.
        if (chatMessage == null) {
            onTapsDialog.show();
            fetchOldMessages(offset);
        } else {
            initializeRecycler();
        }


        return view;
    }


    private void init(Bundle savedInstanceState) {


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loading) {
                    // Clearing the flag first means a second pull during the request only stops
                    // the spinner. The field is raised before the call, so the first pull requests
                    // offset 20.
                    loading = false;


                    fetchOldMessages(offset = offset + 20);
                } else {
                    swipeRefresh.setRefreshing(false);
                }

            }
        });

        //on send new message
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; whitespace still sends.
                if (layoutMessageBody.getText().toString().equals("")) {

                    layoutMessageBody.setError("Please write something to send message");

                } else {
                    sendNewMessage();
                }

            }
        });
        imageBackChatHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainclass.onBackPressed();
            }
        });

    }

    /**
     * The request sends the field offset, not _offset.
     */
    private void fetchOldMessages(int _offset) {
        // The spinner stops as soon as the request is queued, not when it returns.
        swipeRefresh.setRefreshing(false);
        User newUser = DataManager.getInstance().getCurrentUser();
        String cookie = newUser.getCookie_value();
        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        Call<ChatMessage> JsonCall = apiInterface.getChatMessages(cookie, jobId, offset);
        JsonCall.enqueue(new Callback<ChatMessage>() {
            @Override
            public void onResponse(Call<ChatMessage> call, Response<ChatMessage> response) {
                try {
                    onTapsDialog.hide();
                    // On 401 the dialog is hidden and nothing else changes; after a pull, loading
                    // stays false, so later pulls only stop the spinner.
                    if (response.code() == 401) {

                        return;
                    }

                    ChatMessage temp = response.body();
                    if (chatMessage == null) {
                        chatMessage = response.body();

                        initializeRecycler();
                        loading = true;
                        // An empty first page still builds the adapter and just shows a notice.
                        if (chatMessage.getData().getMessages().size() == 0) {

                            Snackbar.make(((MainActivity) getActivity()).getParentView(),
                                    "No Chat History", Snackbar.LENGTH_LONG).show();
                        }
                    } else {

                        // A full page of 20 means more history may remain, so pulling stays
                        // enabled.
                        if (20 <= temp.getData().getMessages().size()) {
                            chatMessage.getData().getMessages().addAll(0, temp.getData().getMessages());
                            // Bottom stacking is turned off and this manager replaces the one from
                            // initializeRecycler, so the list lays out from the top, where the
                            // older messages went.
                            layoutManager.setStackFromEnd(false);
                            recyclerViewChat.setLayoutManager(layoutManager);

                            // The new items occupy positions 0 to n-1; for a full page, 0 to 19.
                            mAdapter.notifyItemRangeInserted(0, temp.getData().getMessages().size());
                            loading = true;

                        } else if (20 > temp.getData().getMessages().size()) {




                            // A page shorter than 20 ends paging: loading stays false and later
                            // pulls only stop the spinner.
                            chatMessage.getData().getMessages().addAll(0, temp.getData().getMessages());

                            loading = false;
                            layoutManager.setStackFromEnd(false);
                            recyclerViewChat.setLayoutManager(layoutManager);

                            mAdapter.notifyItemRangeInserted(0, temp.getData().getMessages().size());
                            mAdapter.notifyDataSetChanged();
                        }


                    }


                    // chatMessage is the first page's body, so on later pages this tests that
                    // first response's flag, not temp's.
                    if (chatMessage.getSuccess() == 1) {

                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), chatMessage.getMessage(), Toast.LENGTH_SHORT).show();
                        //show error message
                        Log.e("Chat:", response.errorBody().string());

                    }

                } catch (Exception e) {
                    // Any exception while handling the response ends here, with the dialog hidden
                    // and only a log entry.
                    onTapsDialog.hide();
                    Log.e("CHAT FRAGMENt", "-" + e.getMessage());
                }
            }


            @Override
            public void onFailure(Call<ChatMessage> call, Throwable t) {
                // After a failed pull, loading stays false, so later pulls only stop the spinner.
                onTapsDialog.hide();
                Log.e("CHAT FRAGMENT", "-" + t.getMessage());
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();




    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are released; chatMessage, mAdapter and offset remain for the next
        // view.
        unbinder.unbind();
    }

    private void sendNewMessage() {


        Map<String, String> map = new HashMap<>();
        // The payload is message text, type "text" and the current jobId; nothing is added to the
        // local list here.
        map.put("message", layoutMessageBody.getText().toString());
        map.put("type", "text");
        map.put("jobId", jobId);
        JSONObject jsonObject = new JSONObject(map);
        Log.e("SEND", jsonObject.toString());
        mainclass.mService.emitResults("chatMessage", jsonObject);
        // The field is cleared right after emitting, whatever the service does with the event.
        layoutMessageBody.setText("");

    }

    void initializeRecycler() {
        // Each call makes a new adapter and a new bottom-stacked manager, so the list jumps back
        // to the newest message.
        mAdapter = new ChatMessengerRecyclerAdapter(mainclass, chatMessage);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mainclass);
        mLayoutManager.setStackFromEnd(true);
        recyclerViewChat.setLayoutManager(mLayoutManager);
        recyclerViewChat.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEventReceived(Intent intent) {
        Log.e("BROADCAST", "broadcastReceived key :" + intent.getStringExtra("Type"));
        // Only "chatMessage" events are handled; other types are logged and ignored.
        if (intent.getStringExtra("Type").equals("chatMessage")) {
            String jsonString = intent.getStringExtra("data");
            JSONObject obj = null;
            try {
                obj = new JSONObject(jsonString);
                // Later sends and fetches use the jobId from this event.
                jobId = obj.getString("jobId");
                obj = obj.getJSONObject("message");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            Message message = null;
            if (obj != null) {
                message = new Gson().fromJson(obj.toString(), Message.class);
            }
            List<Message> receivedMessages = new ArrayList<>();
            receivedMessages.add(message);
            Log.e("BROADCAST", "broadcastReceived data JSON :" + jsonString);
            // Until the first page has loaded (or when it failed) there is no list to add to.
            if (chatMessage == null || chatMessage.getData() == null) {
                return;
            }
            // The message goes at the end, after everything loaded so far.
            chatMessage.getData().getMessages().addAll(receivedMessages);
            initializeRecycler();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).hideTab();
    }


}
