/*
 * Lists voice languages from the parallel arrays of LanguagesClass, filtered by a search text, and
 * downloads the voice packages of a tapped language from the voice catalogue. Each change of
 * query, and each swipe-refresh, rebuilds the adapter with the indices of the matching rows. A
 * row's tap passes its English name to downloadLanguage, which scans the catalogue by prefix. Both
 * arrays are read at the same index, so they must keep the same length and order.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.guidance.VoiceCatalog;
import com.here.android.mpa.guidance.VoicePackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding.ActivityNavLanguagesBinding;

/**
 * Voice languages to download (LanguagesClass): the search filters the list, a swipe shows it
 * whole again, a tap downloads the catalogue's voices of that language.
 */
public class VoiceNavLanguagesActivity extends AppCompatActivity {

    private ActivityNavLanguagesBinding binding;
    /**
     * Its languages and nativeLanguages arrays are indexed together, with the English name at i
     * and the native name of the same language at i.
     */
    private final LanguagesClass languagesClass = new LanguagesClass();
    private VoiceCatalog voiceCatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nav_languages);
        binding.setVoiceLanguages(this);
        // Only downloadLanguage uses the catalogue; the list itself comes from languagesClass
        // alone.
        voiceCatalog = VoiceCatalog.getInstance();

        // The layout manager is set before the first adapter, so the list can lay out at once.
        binding.voicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An empty query matches every row, because contains("") is always true.
        showLanguages("");

        binding.languageSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to SearchView's default handling; the filtering
                // already ran on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke builds a new adapter from a fresh scan of both arrays.
                showLanguages(newText);
                return true;
            }
        });

        binding.swipeRefresh.setOnRefreshListener(() -> {
            // The rebuild below runs synchronously, so the spinner is stopped at once.
            binding.swipeRefresh.setRefreshing(false);
            // The query is cleared without being submitted, so the list is back to all rows.
            binding.languageSearch.setQuery("", false);
            showLanguages("");
        });
    }

    /** Rows whose English or native name contains the text, ignoring case. */
    private void showLanguages(String text) {
        // Locale.ROOT keeps lowercasing independent of the device language, so the query and the
        // names are folded the same way.
        String query = text.toLowerCase(Locale.ROOT);
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < languagesClass.languages.length; i++) {
            if (languagesClass.languages[i].toLowerCase(Locale.ROOT).contains(query)
                    || languagesClass.nativeLanguages[i].toLowerCase(Locale.ROOT).contains(query)) {
                rows.add(i);
            }
        }
        // The adapter holds array indices, not strings, so a row can find both of its names.
        binding.voicesRecyclerView.setAdapter(new LanguagesAdapter(rows));
    }

    /** Downloads each catalogue voice of the language that is not on the device yet. */
    private void downloadLanguage(String language) {
        // Stays false when no catalogue package's localized language starts with the given name.
        boolean found = false;
        for (VoicePackage voicePackage : voiceCatalog.getCatalogList()) {
            // The match is a prefix on the English name passed in, so each package whose localized
            // language begins with it counts.
            if (!voicePackage.getLocalizedLanguage().startsWith(language)) {
                continue;
            }
            found = true;
            // A download starts only for voices that are not already on the device.
            if (!voiceCatalog.isLocalVoiceSkin(voicePackage.getId())) {
                final ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.loading));
                voiceCatalog.downloadVoice(voicePackage.getId(), error -> {
                    if (error == VoiceCatalog.Error.NONE) {
                        dialog.dismiss();
                        Toast.makeText(this, getString(R.string.voice_downloaded), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(this, getString(R.string.voice_not_found), Toast.LENGTH_SHORT).show();
            }
        }
        // Shown once after the loop, when no package matched at all.
        if (!found) {
            Toast.makeText(this, getString(R.string.no_voice_for_language), Toast.LENGTH_SHORT).show();
        }
    }

    private class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.ViewHolder> {
        private final List<Integer> rows;

        LanguagesAdapter(List<Integer> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cardview_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // position counts rows in the filtered list, and index is the language's place in the
            // arrays.
            int index = rows.get(position);
            holder.name.setText(languagesClass.languages[index] + "\n" + languagesClass.nativeLanguages[index]);
            // Colours alternate by position in the filtered list, so the stripes stay regular
            // after filtering.
            holder.card.setCardBackgroundColor(getResources().getColor(position % 2 == 0 ? R.color.permissions_card_bg : R.color.alternate_color));
            // The English name at this index is what downloadLanguage matches against.
            holder.itemView.setOnClickListener(v -> downloadLanguage(languagesClass.languages[index]));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final CardView card;

            ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.info_text);
                card = itemView.findViewById(R.id.search_card);
            }
        }
    }
}
