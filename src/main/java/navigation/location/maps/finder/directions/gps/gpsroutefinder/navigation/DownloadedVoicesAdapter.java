/*
 * Binds a list of installed VoiceSkin objects to cards that show language, description and
 * version, and ticks the voice whose id is stored in the "mypref" preferences. Preferences, editor
 * and catalog are fetched in onCreateViewHolder, and onBindViewHolder reads them, so binding
 * depends on a holder having been created first, which RecyclerView always does. The delete icon
 * removes a skin from both the catalog and the list. A row tap stores that skin's id and returns
 * it to the hosting activity. getVoicePackageList gives the activity a filtered copy for its
 * search.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoicePackage;
import com.here.android.mpa.guidance.VoiceSkin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

public class DownloadedVoicesAdapter extends RecyclerView.Adapter<DownloadedVoicesAdapter.ViewHolder> {

    /**
     * Holds the list passed to the constructor, not a copy, so removals made here also show
     * through the caller's reference.
     */
    public List<VoiceSkin> voicePackageList = new ArrayList<>();
    private List<VoicePackage> downloadLangList = new ArrayList<>();
    private Context context;
    Activity activity;
    private VoiceCatalog voiceCatalog;
    private LayoutInflater inflater;
    private static final String VOICE_SELECTED = "VOICE_SELECTED";
    private static final String VOICE_ID = "VOICE_ID";
    private static final String VOICE_LANGUAGES = "VOICE_LANGUAGES";
    private static final String MY_PREF = "mypref";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Refreshed from preferences on every bind.
     */
    private long voiceId;

    public DownloadedVoicesAdapter(Context context, List<VoiceSkin> voice) {
        this.context = context;
        // The cast means the context must be an Activity, because a row tap calls setResult and
        // finish on it.
        activity = (Activity) context;
        this.voicePackageList = voice;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public DownloadedVoicesAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Set per holder creation rather than in the constructor, so each field is reassigned for
        // every new holder.
        sharedPreferences = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        voiceCatalog = VoiceCatalog.getInstance();

        View view;
        view = inflater.inflate(R.layout.download_voice_item, parent, false);
        return new DownloadedVoicesAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final DownloadedVoicesAdapter.ViewHolder holder, final int position) {
        boolean voiceSelected = sharedPreferences.getBoolean(VOICE_SELECTED, false);
        // Defaults to 0 when nothing is stored, so no row is ticked unless a skin's id is 0.
        voiceId = sharedPreferences.getLong(VOICE_ID, 0);

        String langName = voicePackageList.get(position).getLanguage();

        holder.textView.setText(langName);
        holder.desc.setText(voicePackageList.get(position).getDescription());

        DecimalFormat df = new DecimalFormat("##.00");
        // The size field shows the version instead, as "ver: " followed by the version.
        holder.langSize.setText("ver: " + voicePackageList.get(position).getVersion());

        // Alternates card colours: even positions such as 0 and 2 get permissions_card_bg, odd
        // ones get alternate_color.
        if (position % 2 == 0) {
            holder.voiceCard.setCardBackgroundColor(context.getResources().getColor(R.color.permissions_card_bg));
        } else {
            holder.voiceCard.setCardBackgroundColor(context.getResources().getColor(R.color.alternate_color));
        }

        // Checked only for the chosen voice, so a recycled holder drops a tick from an earlier row.
        if (voicePackageList.get(position).getId() == voiceId) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.deleteVoice.setOnClickListener(v -> {
            // The holder's current position, not the one captured at bind time, which earlier
            // removals above it make stale.
            int at = holder.getAdapterPosition();
            // The skin is removed from the catalog by id before its row leaves the list, while the
            // index still points at it.
            voiceCatalog.deleteVoiceSkin(voicePackageList.get(at).getId());
            // Only the deleted row leaves the adapter's list, so any search filter stays applied.
            voicePackageList.remove(at);
            notifyItemRemoved(at);
        });

        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            holder.checkBox.setChecked(true);
            // Saved with apply, which writes in the background, so the choice is stored even
            // though the activity finishes right after.
            editor.putBoolean(VOICE_SELECTED, true);
            editor.putLong(VOICE_ID, voicePackageList.get(at).getId());
            editor.apply();
            Intent intent = new Intent();
            // The chosen skin id travels back as a long extra named "result".
            intent.putExtra("result", voicePackageList.get(at).getId());
            // Result code 134 is what the caller has to check to read the chosen voice.
            activity.setResult(134, intent);
            activity.finish();
        });
    }

    /**
     * Downloads the given voice when the catalog does not have it locally, showing a loading
     * dialog that is dismissed when the download reports Error.NONE. If the voice is already
     * local, it shows the voice_not_found toast instead.
     */
    private void voiceCatalog(long voiceId, int position) {
        if (!voiceCatalog.isLocalVoiceSkin(voiceId)) {
            final ProgressDialog dialog = ProgressDialog.show(context
                    , null, context.getString(R.string.loading));
            voiceCatalog.downloadVoice(voiceId,
                    new VoiceCatalog.OnDownloadDoneListener() {
                        @Override
                        public void onDownloadDone(VoiceCatalog.Error error) {
                            if (error == VoiceCatalog.Error.NONE) {
                                dialog.dismiss();
                            }
                        }
                    });
        }  else {
            Toast.makeText(context, context.getResources().getString(R.string.voice_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // Follows the live list, so the count drops by one after each delete.
        return voicePackageList.size();

    }

    /**
     * Returns a new list of the skins whose language contains the text, keeping list order and
     * leaving the adapter's own list untouched.
     */
    protected List<VoiceSkin> getVoicePackageList(String text) {
        List<VoiceSkin> searchList = new ArrayList<>();
        for (VoiceSkin voiceSkin : voicePackageList)
            if (voiceSkin.getLanguage().contains(text)) {
                searchList.add(voiceSkin);
            }
        return searchList;
    }

    public void removeVoice(long voiceId, int pos) {
    }

    /**
     * Caches the row views once per holder; langSize is the field that shows the version.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView textView, desc, langSize;
        CardView voiceCard;
        ImageView deleteVoice;

        public ViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.voice_checkbox);
            textView = itemView.findViewById(R.id.voice_lang_name);
            desc = itemView.findViewById(R.id.voice_desc);
            langSize = itemView.findViewById(R.id.voice_size);
            deleteVoice = itemView.findViewById(R.id.delete_voice);
            voiceCard = itemView.findViewById(R.id.downloaded_voice_card);
        }
    }
}
