/*
 * RecyclerView adapter that inflates one route_manuver_item row per Maneuver in the list it is
 * given and keeps each row's views in its holder.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.routing.Maneuver;

import java.util.ArrayList;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

public class RouteManuverAdapter extends RecyclerView.Adapter<RouteManuverAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    List<Maneuver> maneuverList = new ArrayList<>();

    /**
     * The list reference is stored as given, and it must be non-null because getItemCount calls
     * size() on it.
     */
    public RouteManuverAdapter(Context context, List<Maneuver> maneuverList) {
        this.context = context;
        this.maneuverList = maneuverList;
        // The inflater comes from the passed context, so rows are inflated with that context's
        // theme.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.route_manuver_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One row per maneuver; since the list is held by reference, the count follows later
        // changes to it once the adapter is notified.
        return maneuverList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView maneuverName;
        TextView distance;
        TextView closeDirection;
        ImageView routeIcon;
        TextView direction;

        /**
         * Looks up the name, distance, icon and direction views by id in the inflated row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            maneuverName = itemView.findViewById(R.id.maneuver_name);
            distance = itemView.findViewById(R.id.maneuver_dist);
            routeIcon = itemView.findViewById(R.id.maneuver_icon);
            direction = itemView.findViewById(R.id.maneuver_direction);
        }
    }
}
