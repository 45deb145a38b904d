package navigation.location.maps.finder.directions.gps.gpsroutefinder.addressfinder;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

/**
 * Lists place titles. A tap centres the shared map on the matching entry of
 * AddressFinderActivity.positions_latlang, which must be index-aligned with NAMES_DATA.
 */
public class AddressFinderAdapter extends RecyclerView.Adapter<AddressFinderAdapter.ViewHolder> {
    public ArrayList<String> NAMES_DATA;// Place titles shown in the list
    /**
     * Static, so the last constructed adapter's activity is used by every instance.
     */
    static Activity activity;
    private String city;// For city selected in adapter
    public static String address; // Address of the selected place
    private static final String TAG="addressFinderAdapter";

    // Class to store all the widgets
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView infoTextView;// For place info
        CardView addressCard;// Card which holds the place entry

        public ViewHolder(View itemView) {
            super(itemView);
            infoTextView=itemView.findViewById(R.id.info_text);
            addressCard=itemView.findViewById(R.id.search_card);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }


    // Constructor with argument as data source
    public AddressFinderAdapter(Activity activity, ArrayList<String > dataArgs)
    {


        NAMES_DATA=dataArgs;
        this.activity=activity;
    }// End of constructor


    @Override
    public AddressFinderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cardview_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddressFinderAdapter.ViewHolder holder, int position) {

        // Even and odd rows alternate card colours.
        if(position%2 == 0){
            holder.addressCard.setCardBackgroundColor(activity.getResources().getColor(R.color.permissions_card_bg));

        } else {
            holder.addressCard.setCardBackgroundColor(activity.getResources().getColor(R.color.alternate_color));

        }
        holder.infoTextView.setText(NAMES_DATA.get(position));
        holder.infoTextView.setOnClickListener(v->{

            AddressFinderActivity.progressBar.setVisibility(View.VISIBLE);
            AddressFinderActivity.textView_textfield.setText(NAMES_DATA.get(position));
            AddressFinderActivity.recyclerView_places.setVisibility(View.GONE);

            // Position is stored as "[lat,long]"
            String latlong = AddressFinderActivity.positions_latlang.get(position);
            // Takes the text between the first "[" and the last "]", so "[52.5,13.4]" gives
            // "52.5,13.4"; a value without brackets makes substring throw.
            String coordinates = latlong.substring(latlong.indexOf("[") + 1, latlong.lastIndexOf("]"));
            String[] parts = coordinates.split(",");

            double latitude = Double.parseDouble(parts[0]);
            double longitude = Double.parseDouble(parts[1]);
            MapMarker map_marker = new MapMarker();
            // Before the map is ready (or after it failed) only the address is looked up.
            if (AddressFinderActivity.m_map != null) {
                AddressFinderActivity.m_map.setCenter(new GeoCoordinate(latitude,longitude),
                        Map.Animation.BOW);
                map_marker.setCoordinate(new GeoCoordinate( latitude,longitude));
                AddressFinderActivity.m_map.addMapObject(map_marker);
                AddressFinderActivity.m_map.setZoomLevel(13.2);
            }


            // getFromLocation runs on the UI thread here. No address for the point (null or an
            // empty list) is handled as a failed lookup: the progress bar goes and a toast says so.
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) {
                    throw new IOException("No address for " + latlong);
                }
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();

                AddressFinderActivity.addressText.setText(address);
                AddressFinderActivity.progressBar.setVisibility(View.GONE);
                AddressFinderActivity.main_dialog.show();
            } catch (IOException e) {
                e.printStackTrace();
                AddressFinderActivity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Address not found", Toast.LENGTH_SHORT).show();
            }


        });
    }

    @Override
    public int getItemCount() {
        return NAMES_DATA.size();
    }


}// End of adapter class
