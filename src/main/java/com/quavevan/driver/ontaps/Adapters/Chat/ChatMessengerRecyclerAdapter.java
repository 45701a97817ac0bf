/*
 * Shows one chat conversation in a RecyclerView, one row per message. Every row inflates
 * cardview_chat, which holds both a user card and a driver card; binding shows exactly one of
 * them, chosen by which sender the message lacks. The message list is read once from the
 * ChatMessage passed to the constructor, and getItemCount reports 0 when that list is null.
 */
package com.quavevan.driver.ontaps.Adapters.Chat;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavevan.driver.ontaps.Models.ChatMessages.ChatMessage;
import com.quavevan.driver.ontaps.Models.ChatMessages.Message;
import com.quavevan.driver.ontaps.R;

import java.util.List;

public class ChatMessengerRecyclerAdapter extends RecyclerView.Adapter<ChatMessengerRecyclerAdapter.ItemHolder> {

    Context context;

    private LayoutInflater mInflater;

    List<Message> messages;


    public ChatMessengerRecyclerAdapter(Context context, ChatMessage chatMessage) {
        this.context = context;
        // Keeps the list returned by getMessages(); getItemCount and onBindViewHolder both read
        // this reference.
        this.messages = chatMessage.getData().getMessages();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cardview_chat, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // A message with no driver is drawn as the user's, using the user's name, body and
        // formatted date; its user is expected to be set.
        if (messages.size()!=0){
            if (messages.get(position).getDriver()==null){

                // Show User Message

                holder.driver.setVisibility(View.GONE);
                holder.user.setVisibility(View.VISIBLE);

                holder.userName.setText(messages.get(position).getUser().getName());
                holder.userMessage.setText(messages.get(position).getBody());
                holder.userMessageTime.setText(messages.get(position).getFormatedDate());

            }else if (messages.get(position).getUser()==null){

                // Show Driver Message

                holder.user.setVisibility(View.GONE);
                holder.driver.setVisibility(View.VISIBLE);

                holder.driverName.setText(messages.get(position).getDriver().getName());
                holder.driverMessage.setText(messages.get(position).getBody());
                holder.driverMessageTime.setText(messages.get(position).getFormatedDate());

            }
        }

    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Looks up the views of both cards once per inflated row, so binding only sets text and
     * visibility.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View cardView;

        CardView user;
        TextView userName;
        TextView userMessage;
        TextView userMessageTime;

        CardView driver;
        TextView driverName;
        TextView driverMessage;
        TextView driverMessageTime;


        public ItemHolder(View cView, ChatMessengerRecyclerAdapter parent) {
            super(cView);
            cardView = cView;

            user = (CardView) cView.findViewById(R.id.user);
            userName = (TextView) cView.findViewById(R.id.user_name);
            userMessage = (TextView) cView.findViewById(R.id.user_message);
            userMessageTime = (TextView) cView.findViewById(R.id.user_message_time);

            driver = (CardView) cView.findViewById(R.id.driver);
            driverName = (TextView) cView.findViewById(R.id.driver_name);
            driverMessage = (TextView) cView.findViewById(R.id.driver_message);
            driverMessageTime = (TextView) cView.findViewById(R.id.driver_message_time);

        }
        @Override
        public void onClick(View v) {
        }
    }

}
