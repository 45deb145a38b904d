/*
 * Binds map packages to rows that show a title, a size and an icon. The icon shows a delete
 * picture for an installed package and a download picture otherwise. The adapter draws rows only;
 * a tap is routed by an item touch listener on the list to whoever handles it. The list is given
 * by the caller and read on each bind, so the caller must notify the adapter after changing it.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.offlinemaps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.odml.MapPackage;

import java.util.ArrayList;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/**
 * Rows of MapListViewDownloaded (layout list_item): title, size and whether the package is installed.
 * Taps are handled by the list's RecyclerItemClickListener.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ViewHolder> {
    private final AppCompatActivity activity;
    /**
     * This is the caller's own list object, read by position and size on each layout.
     */
    private final ArrayList<MapPackage> mapPackages;

    public DownloadListAdapter(AppCompatActivity activity, ArrayList<MapPackage> mapPackages) {
        this.activity = activity;
        this.mapPackages = mapPackages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the activity's context, not the parent's.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MapPackage mapPackage = mapPackages.get(position);
        holder.name.setText(mapPackage.getTitle());
        // Integer division drops the remainder, so a size of 5000 gives "4 mb" and anything below
        // 1024 gives "0 mb".
        holder.size.setText((mapPackage.getSize() / 1024) + " mb");
        // Any state other than INSTALLED, such as an install in progress, gets the download icon.
        boolean installed = mapPackage.getInstallationState() == MapPackage.InstallationState.INSTALLED;
        holder.state.setImageDrawable(ContextCompat.getDrawable(activity,
                installed ? R.drawable.ic_delete_voice : R.drawable.ic_downlaod_new));
    }

    @Override
    public int getItemCount() {
        return mapPackages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, size;
        final ImageView state;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.mapPackageName);
            size = itemView.findViewById(R.id.mapPackageSize);
            state = itemView.findViewById(R.id.mapPackageState);
        }
    }
}
