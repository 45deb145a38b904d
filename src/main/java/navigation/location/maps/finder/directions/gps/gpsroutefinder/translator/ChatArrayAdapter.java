/*
 * Backs a chat list with message bubbles. Each added message is kept both in the base adapter and
 * in a private list, and the count, item lookup and row building all read from that private list,
 * so add and clear must keep the two in step.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.translator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

class ChatArrayAdapter extends ArrayAdapter<ChatMessage> {

    /**
     * Mirrors the base adapter's contents; positions passed to getItem index into this list.
     */
    private ArrayList<ChatMessage> mListChatMessages = new ArrayList<>();

    public ChatArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void add(ChatMessage chatMessage) {
        super.add(chatMessage);
        this.mListChatMessages.add(chatMessage);
    }

    public void clear() {
        super.clear();
        this.mListChatMessages.clear();
    }

    public int getCount() {
        return this.mListChatMessages == null ? 0 : this.mListChatMessages.size();
    }

    public ChatMessage getItem(int position) {
        // An out-of-range position throws the usual ArrayList index exception.
        return this.mListChatMessages.get(position);
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ChatMessage chatMessage = getItem(position);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Bubble layout depends on the message side and whether it is a translation
        int layoutId = R.layout.chat_left;
        if (chatMessage != null) {
            // Example: a translated left message gets chat_translate_left, while a plain right
            // message gets chat_right.
            if (chatMessage.getmTranslate()) {
                layoutId = chatMessage.getmLeft() ? R.layout.chat_translate_left : R.layout.chat_translate_right;
            } else if (!chatMessage.getmLeft()) {
                layoutId = R.layout.chat_right;
            }
            // A fresh row is inflated on every call, whatever view was passed in.
            view = layoutInflater.inflate(layoutId, viewGroup, false);
            ((TextView) view.findViewById(R.id.message)).setText(chatMessage.getmMessage());
        }
        // For a null message the incoming view is returned unchanged.
        return view;
    }
}
