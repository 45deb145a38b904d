/*
 * Shows the voice skins installed through the HERE VoiceCatalog in a list, lets the user filter
 * them by language text, reload them with a swipe, and open VoiceNavLanguagesActivity to get more.
 * The installed list is read once in onCreate. After that, every search edit and every swipe
 * replaces the list field and binds a brand-new DownloadedVoicesAdapter instead of updating the
 * old one. Choosing or deleting a voice is handled inside the adapter, which stores the chosen id
 * and finishes this activity with result code 134.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoicePackage;
import com.here.android.mpa.guidance.VoiceSkin;

import java.util.ArrayList;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/**
 * Lists the voice skins installed on the device & displays them on RecyclerView
 */
public class DownloadedVoicesActivity extends AppCompatActivity {

    private NavigationManager mNavigationManager;
    /**
     * The list currently bound to the adapter, replaced on every rebuild; deletions made in the
     * adapter change this same list object.
     */
    private List<VoiceSkin> voicePackageList = new ArrayList<>();
    private List<VoicePackage> downloadLangList;
    private RecyclerView voicesRecyclerView;
    private DownloadedVoicesAdapter voicesAdapter;
    private VoiceCatalog voiceCatalog;
    private EditText languageSearch;
    private SwipeRefreshLayout swipeRefresh;
    private TextView voiceDownloadMore;
    private static final String TAG = "VoicesActivity";
    private static final String MY_PREF = "mypref";
    private static final String VOICE_LANGUAGES = "VOICE_LANGUAGES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_downloaded);

        mNavigationManager = NavigationManager.getInstance();

        voicesRecyclerView = findViewById(R.id.voices_recycler_view);
        languageSearch = findViewById(R.id.language_search);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        voiceDownloadMore = findViewById(R.id.voice_download_more);

        voiceCatalog = VoiceCatalog.getInstance();
            // Read straight from the catalog, with no network call, so onCreate shows only what is
            // already on the device.
            voicePackageList = voiceCatalog.getLocalVoiceSkins();

            // With nothing installed, no layout manager or adapter is set, so voicesAdapter stays
            // null until a swipe refresh creates one.
            if (voicePackageList.isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.no_languages), Toast.LENGTH_SHORT).show();
            } else {
                voicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                voicesAdapter = new DownloadedVoicesAdapter(DownloadedVoicesActivity.this, voicePackageList);
                voicesRecyclerView.setAdapter(voicesAdapter);
            }

        // Each keystroke filters every installed voice anew and rebuilds the adapter, so deleting
        // characters brings back rows filtered out earlier.
        languageSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no adapter exists when no voices are installed
                if (voicesAdapter == null) {
                    return;
                }

                // Starts from every installed voice before the edit, which onTextChanged then
                // filters with the new text.
                voicePackageList = voiceCatalog.getLocalVoiceSkins();
                voicesRecyclerView.setLayoutManager(new LinearLayoutManager(DownloadedVoicesActivity.this));
                // A new adapter reads the stored voice choice again when its holders are created,
                // so the ticked row always reflects the latest selection.
                voicesAdapter = new DownloadedVoicesAdapter(DownloadedVoicesActivity.this, voicePackageList);
                voicesRecyclerView.setAdapter(voicesAdapter);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (voicesAdapter == null) {
                    return;
                }
                // Matching uses String.contains, so it is case-sensitive and an empty query keeps
                // every installed voice.
                voicePackageList = voicesAdapter.getVoicePackageList(s.toString());
                voicesRecyclerView.setLayoutManager(new LinearLayoutManager(DownloadedVoicesActivity.this));
                voicesAdapter = new DownloadedVoicesAdapter(DownloadedVoicesActivity.this, voicePackageList);
                voicesRecyclerView.setAdapter(voicesAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Unlike the search listener, this has no null check, so it also builds the first adapter
        // when the screen opened with no voices installed.
        swipeRefresh.setOnRefreshListener(() -> {
            // The reload below runs synchronously, so the spinner can be stopped at once.
            swipeRefresh.setRefreshing(false);
            voicePackageList = voiceCatalog.getLocalVoiceSkins();
            voicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            voicesAdapter = new DownloadedVoicesAdapter(DownloadedVoicesActivity.this, voicePackageList);
            voicesRecyclerView.setAdapter(voicesAdapter);
        });

        // This activity stays underneath and has no onResume reload, so voices downloaded there
        // appear only after a swipe refresh.
        voiceDownloadMore.setOnClickListener(v -> startActivity(new Intent(this, VoiceNavLanguagesActivity.class)));

    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state,
     * and false when the service or its array is null or none are connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Shows a network message with one OK button that only dismisses the dialog.
     */
    private void networkConnectionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.network_connection));
        builder.setMessage(getResources().getString(R.string.network_tools_msg));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
