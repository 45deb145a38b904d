/*
 * A bottom sheet for adding a favourite place. Pressing the keyboard's search action runs a HERE
 * SearchRequest centred on MapFragmentView.mMap and lists the place results through
 * PlaceSearchAdapter. Tapping a row appends that place to the Gson-encoded list stored under
 * FAV_PLACES in "mypref" and then dismisses the sheet. Any dismissal finishes
 * MapFragmentView.mActivity and starts it again with its own intent. The code depends on
 * MapFragmentView's static mActivity and mMap being set before the sheet is shown, and it reads
 * them throughout, including in the static saveData.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.here.android.mpa.search.Address;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.SearchRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.addressfinder.AddressFinderActivity;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model.LatLng;

public class FavPlaceBottomSheetFrag extends BottomSheetDialogFragment {

    /**
     * Overwritten by each detail callback, so it holds only the last state that arrived.
     */
    private String placeState;
    private SearchRequest searchRequest;
    private List<String> cityTitlesList = new ArrayList<>();
    private List<String> latLangList = new ArrayList<>();
    /**
     * Static, so it outlives the sheet; it is set to true after a save and is never reset in this
     * class.
     */
    protected static boolean itemAdded;
    /**
     * Set to 10 on each search and passed to the adapter as its touchId.
     */
    private int touchedId;
    /**
     * Replaced on each search; row taps read coordinates from this field, not from the adapter's
     * own list.
     */
    private List<LatLng> latLongList = new ArrayList<>();
    private static final String MY_PREF = "mypref";
    private static final String FAV_PLACES = "FAV_PLACES";
    /**
     * Reloaded from preferences on every row tap before the new place is appended.
     */
    protected List<FavPlaceModel> favPlaceModelList = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Runs on every dismissal, including a swipe-down with nothing added; finishing first and then
     * starting the saved intent recreates the map screen.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Intent intent = MapFragmentView.mActivity.getIntent();
        MapFragmentView.mActivity.finish();
        startActivity(intent);
    }

    public FavPlaceBottomSheetFrag() {
        // required empty constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_fav_places, container, false);

        AppCompatEditText favPlaceSearch = view.findViewById(R.id.fav_place_search);
        RecyclerView favRecyclerView = view.findViewById(R.id.favourites_recycler_view);

        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        favPlaceSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                touchedId = 10;
                cityTitlesList.clear();
                latLangList.clear();
                // Trimmed, so leading or trailing spaces do not change the query.
                String searchText = favPlaceSearch.getText().toString().trim();
                AddressFinderActivity.hideSoftKeyboard(MapFragmentView.mActivity);
                searchRequest = new SearchRequest(searchText);
                // Results are ranked around the current map centre, not the device location.
                searchRequest.setSearchCenter(MapFragmentView.mMap.getCenter());
                // The callback is asynchronous; on any error code nothing is shown and earlier
                // results stay on screen.
                searchRequest.execute((data, errorCode) -> {
                    if (errorCode == ErrorCode.NONE) {
                        final List<String> titlesList = new ArrayList<>();
                        List<String> placesStateList = new ArrayList<>();
                        // A new list per search, so the adapter built below and the latLongList
                        // field refer to the same object until the next search.
                        latLongList = new ArrayList<>();

                        // Only PLACE results fill the lists, so titles, states and coordinates at
                        // the same index belong to the same place.
                        List<DiscoveryResult> searchResultsList = data.getItems();

                        for (int i = 0; i < data.getItems().size(); i++) {
                            if (searchResultsList.get(i).getResultType() == DiscoveryResult.ResultType.PLACE) {
                                // Each row shows two lines, the place title and then its vicinity.
                                titlesList.add(searchResultsList.get(i).getTitle() + "\n" + searchResultsList.get(i).getVicinity());

                                // The PLACE type check above is what allows this cast.
                                PlaceLink placeLink = (PlaceLink) searchResultsList.get(i);
                                // States arrive later from separate detail requests, each into its
                                // row's slot, which stays null until then or when the request fails.
                                final int row = placesStateList.size();
                                placesStateList.add(null);
                                placeLink.getDetailsRequest().execute((place, error) -> {
                                    if (error != ErrorCode.NONE) {
                                        return;
                                    }

                                    Location mLocation = place.getLocation();
                                    Address address = mLocation.getAddress();

                                    placeState = address.getState();
                                    placesStateList.set(row, placeState);
                                });

                                // Coordinates come from the link itself, so they are ready
                                // immediately, unlike the state.
                                latLongList.add(new LatLng(placeLink.getPosition().getLatitude(), placeLink.getPosition().getLongitude()));
                            }
                        }

                        // The adapter holds the very state list the detail callbacks fill, so late
                        // states land in their rows without notifying the adapter.
                        PlaceSearchAdapter searchAdapter = new PlaceSearchAdapter(MapFragmentView.mActivity, titlesList, placesStateList, latLongList, touchedId, SearchType.SEARCH);
                        favRecyclerView.setLayoutManager(new LinearLayoutManager(MapFragmentView.mActivity));
                        favRecyclerView.setVisibility(View.VISIBLE);
                        favRecyclerView.setAdapter(searchAdapter);
                    }
                });
                // Consumes the search action so the editor does not handle it further.
                return true;
            }
            return false;
        });

        return view;
    }

    /**
     * An inner, non-static class, so row taps can reach the fragment's latLongList,
     * favPlaceModelList and dismiss().
     */
    public class PlaceSearchAdapter extends RecyclerView.Adapter<PlaceSearchAdapter.ViewHolder> {

        List<String> placesNamesList = new ArrayList<>();
        List<String> placesStatesList = new ArrayList<>();
        List<LatLng> geoCoordinateList = new ArrayList<>();
        Activity activity;
        int touchId;
        SearchType searchType;
        LayoutInflater inflater;

        public PlaceSearchAdapter(AppCompatActivity activity, List<String> placesNamesList, List<String> placesStatesList, List<LatLng> coordinatesList, int touchId, SearchType searchType) {
            this.activity = activity;
            this.touchId = touchId;
            this.searchType = searchType;
            this.geoCoordinateList = coordinatesList;
            this.placesNamesList = placesNamesList;
            this.placesStatesList = placesStatesList;
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public PlaceSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent's context, so the stored inflater and activity are not
            // needed here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cardview_layout, parent, false);
            return new PlaceSearchAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PlaceSearchAdapter.ViewHolder holder, int position) {
            holder.placeName.setText(placesNamesList.get(position));

            // Alternates card colours the same way as the voice list: even positions get
            // permissions_card_bg, odd ones get alternate_color.
            if (position % 2 == 0) {
                holder.searchCard.setCardBackgroundColor(MapFragmentView.mActivity.getResources().getColor(R.color.permissions_card_bg));
            } else
                holder.searchCard.setCardBackgroundColor(MapFragmentView.mActivity.getResources().getColor(R.color.alternate_color));

            holder.itemView.setOnClickListener(v -> {
                try {
                    // Gson returns null when no favourites are stored yet, which the null check
                    // below handles.
                    favPlaceModelList = getList();

                    FavPlaceModel favPlaceModel = new FavPlaceModel();
                    favPlaceModel.setPlaceName(placesNamesList.get(position));
                    // May store null when this row's detail request has not returned or has
                    // failed.
                    favPlaceModel.setStateName(placesStatesList.get(position));
                    // Reads the fragment's latLongList, which matches this adapter's rows only
                    // while no newer search has replaced it.
                    favPlaceModel.setLatLngModelList(latLongList.get(position));

                    if (favPlaceModelList == null) {
                        favPlaceModelList = new ArrayList<>();
                    }

                    // No duplicate check is made, so tapping the same place twice stores it twice.
                    favPlaceModelList.add(favPlaceModel);
                    // Writes the whole list back, replacing the previous JSON value.
                    saveData(favPlaceModelList);

                    itemAdded = true;
                    // Dismissing triggers onDismiss, which restarts the map activity.
                    dismiss();

                    Toast.makeText(MapFragmentView.mActivity, MapFragmentView.mActivity.getResources()
                            .getString(R.string.fav_place_added), Toast.LENGTH_LONG).show();

                } catch (NullPointerException e) {
                    // A null anywhere in the steps above is printed and swallowed, and the steps
                    // after it are skipped.
                    e.printStackTrace();
                }

            });
        }

        @Override
        public int getItemCount() {
            return placesNamesList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView placeName;
            CardView searchCard;

            public ViewHolder(View itemView) {
                super(itemView);
                placeName = itemView.findViewById(R.id.info_text);
                searchCard = itemView.findViewById(R.id.search_card);
            }
        }
    }

    /**
     * Serialises the full list to one JSON string under FAV_PLACES and overwrites what was stored
     * before; apply writes in the background.
     */
    protected static void saveData(List<FavPlaceModel> modelList) {
        SharedPreferences sharedPreferences = MapFragmentView.mActivity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(modelList);
        editor.putString(FAV_PLACES, json);
        editor.apply();
    }

    /**
     * Returns null when FAV_PLACES has never been saved. The TypeToken carries the generic
     * List<FavPlaceModel> type, which Gson needs to rebuild model objects rather than plain maps.
     */
    public List<FavPlaceModel> getList() {
        SharedPreferences sharedPreferences = MapFragmentView.mActivity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = sharedPreferences.getString(FAV_PLACES, null);
        Type type = new TypeToken<List<FavPlaceModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }
}
