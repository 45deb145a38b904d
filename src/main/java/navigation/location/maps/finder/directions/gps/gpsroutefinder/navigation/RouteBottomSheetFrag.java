/*
 * Shows a bottom sheet listing either the computed routes or the maneuvers of one route, both read
 * from static fields of MapFragmentView. onCreateView picks the mode from
 * MapFragmentView.showManuver and hands the matching list to the inner adapter. Tapping a route
 * stores that route's maneuvers in MapFragmentView.maneuverList, sets showManuver and opens a
 * second sheet, which then takes the maneuver branch. Tapping a maneuver zooms the shared map to
 * it and closes the sheet.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.RouteElement;
import com.here.android.mpa.routing.RouteResult;

import java.util.ArrayList;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

public class RouteBottomSheetFrag extends BottomSheetDialogFragment {
    RecyclerView manuversRV;
    ManeuversAdapter maneuversAdapter;
    TextView closeDirections;

    public RouteBottomSheetFrag() {
    }
    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View directionBottomSheetView = inflater.inflate(R.layout.bottom_sheet_route_direction,container,false);
        manuversRV = directionBottomSheetView.findViewById(R.id.manuvers_recycler_view);
        closeDirections = directionBottomSheetView.findViewById(R.id.close_directions);
        // Passing null for the other list is what tells the adapter which mode to bind.
        if (!MapFragmentView.showManuver) {
            if (MapFragmentView.routesList.size()>0) {
                maneuversAdapter = new ManeuversAdapter(MapFragmentView.mActivity,MapFragmentView.routesList,null);
            }
        } else {
            if (MapFragmentView.maneuverList.size() > 0) {
                maneuversAdapter = new ManeuversAdapter(MapFragmentView.mActivity, null, MapFragmentView.maneuverList);
            }
        }
        manuversRV.setLayoutManager(new LinearLayoutManager(MapFragmentView.mActivity));
        // With an empty list no adapter is created, so the RecyclerView is given null and shows no
        // rows.
        manuversRV.setAdapter(maneuversAdapter);
        closeDirections.setOnClickListener( v -> {
            dismiss();
        });
        return directionBottomSheetView;
    }

    @Override
    public int getTheme() {
        // Applies the BottomSheetDialogTheme style resource to this sheet's dialog.
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * Item count and binding both follow whichever list is non-null, so a sheet keeps its mode when
     * MapFragmentView.showManuver changes for the next sheet.
     */
    public class ManeuversAdapter extends RecyclerView.Adapter<ManeuversAdapter.ViewHolder> {
        AppCompatActivity activity;
        List<RouteResult> routesList = new ArrayList<>();
        List<Maneuver> maneuverList = new ArrayList<>();
        LayoutInflater inflater;
        public RouteBottomSheetFrag directionFragment;
        /**
         * One of routesList and maneuverList is expected to be non-null; if both are set,
         * routesList is the one used.
         */
        public ManeuversAdapter(AppCompatActivity activity, List<RouteResult> routesList, List<Maneuver> maneuverList) {
            this.activity = activity;
            this.routesList = routesList;
            this.maneuverList = maneuverList;
            this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.maneuver_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (routesList!=null) {
                // Route mode: the first text shows the travel time with traffic and the second the
                // route length, both formatted by Utils.
                holder.maneuverName.setText(Utils.formatTime(routesList.get(position).getRoute().getTtaIncludingTraffic(0).getDuration()));
                // On devices below API 23 the length text is left as inflated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.direction.setText(Utils.formatLength(routesList.get(position).getRoute().getLength()));
                }
                // Position 0 is labelled fastest and all others alternate, so the label depends
                // only on list order.
                if (position == 0) {
                    holder.distance.setText(MapFragmentView.mActivity.getResources().getString(R.string.fastest));
                } else {
                    holder.distance.setText(MapFragmentView.mActivity.getResources().getString(R.string.alternate));
                }

                holder.itemView.setOnClickListener( view -> {
                    // The maneuver list and flag must be set before show(), because the new sheet
                    // reads them in onCreateView.
                    MapFragmentView.maneuverList = routesList.get(position).getRoute().getManeuvers();
                    MapFragmentView.showManuver = true;
                    directionFragment = new RouteBottomSheetFrag();
                    directionFragment.show(MapFragmentView.mActivity.getSupportFragmentManager(), "RouteDirectionFragment");
                });
            } else if (maneuverList!=null) {
                // Maneuver mode: the icon enum drives both the drawable and the name text.
                Maneuver.Icon icon = maneuverList.get(position).getIcon();
                holder.routeIcon.setImageDrawable(Utils.getIcon(icon));
                holder.maneuverName.setText(String.valueOf(icon));
                holder.direction.setText(maneuverList.get(position).getAction().toString());
                // Each road element overwrites the same text, so the last element's road name is
                // the one that stays shown.
                for (RouteElement rd: maneuverList.get(position).getRouteElements()) {
                    RoadElement road = rd.getRoadElement();
                    String name = road.getRoadName();
                    holder.distance.setText(String.valueOf(name));
                }

                holder.itemView.setOnClickListener( view -> {
                    try{
                        // Zooms to the maneuver's bounding box at level 13.7 with a bow animation;
                        // if a null is hit, the stack trace is printed and the sheet stays open.
                        MapFragmentView.mMap.zoomTo(maneuverList.get(position).getBoundingBox(), Map.Animation.BOW, 13.7f);
                        dismiss();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the same list that onBindViewHolder binds from, giving 0 when both lists are
            // null.
            if (routesList != null) {
                return routesList.size();
            }
            return maneuverList!=null ? maneuverList.size():0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView maneuverName;
            TextView distance;
            TextView closeDirection;
            ImageView routeIcon;
            TextView direction;
            /**
             * Looks up the four row views the adapter writes to.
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
}
