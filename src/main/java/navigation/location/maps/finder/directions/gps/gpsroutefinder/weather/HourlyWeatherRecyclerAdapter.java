/*
 * Fills a list of hourly forecast rows from WeatherModelClass items, showing text only in rows
 * that fall on the same day as one chosen item. The chosen index is fixed at construction. Each
 * bind parses the chosen item's time and the row's time with the same pattern and compares their
 * day strings. Matching rows get the time, a Celsius temperature, the main weather and the
 * description; other rows are blanked, so there is still one row per item but only that day's rows
 * show text.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;

public class HourlyWeatherRecyclerAdapter extends RecyclerView.Adapter<HourlyWeatherRecyclerAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list reference, and every bind reads from
     * that reference.
     */
    List<WeatherModelClass> weatherModelClassList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Index of the chosen item whose day filters the rows; onBindViewHolder's own position
     * parameter hides this field, so there the field is read as this.position.
     */
    int position;


    public HourlyWeatherRecyclerAdapter(Context context, List<WeatherModelClass> weatherModelClassList, int pos) {
        this.context = context;
        this.position=pos;
        this.weatherModelClassList=weatherModelClassList;
        // The inflater is fetched once here and reused for every row that is created.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.weather_hourly_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String str = weatherModelClassList.get(this.position).getWeatherTime();
        SimpleDateFormat input = new SimpleDateFormat("yyyy-mm-dd HH:MM");

        try {
            Date selectedDate = input.parse(weatherModelClassList.get(this.position).getWeatherTime());
            Date rowDate=input.parse(weatherModelClassList.get(position).getWeatherTime());
            SimpleDateFormat day = new SimpleDateFormat("dd-mm-yyyy");
            // only items from the same day as the selected one are filled in
            if (day.format(selectedDate).contains(day.format(rowDate))) {
                holder.weatherTime.setText(String.valueOf(weatherModelClassList.get(position).getWeatherTime()));
                // The temperature goes through String and Integer parsing, so its text must be a
                // whole number; a value of 300 becomes 300.0 here.
                double kelvin=Integer.valueOf(String.valueOf(weatherModelClassList.get(position).getTemperature()));
                // Kelvin to Celsius
                int celsius = (int) (kelvin - 273.15);
                holder.weatherTemperature.setText(String.valueOf(celsius)+" C");
                holder.weatherMain.setText(String.valueOf(weatherModelClassList.get(position).getWeatherMain()));
                holder.description.setText(String.valueOf(weatherModelClassList.get(position).getWeatherDescription()));
            } else {
                // A recycled row of another day is left blank, not with its earlier values.
                holder.weatherTime.setText("");
                holder.weatherTemperature.setText("");
                holder.weatherMain.setText("");
                holder.description.setText("");
                return;
            }
        } catch (ParseException e) {
            // If either time fails to parse, the row is neither filled nor blanked, so a recycled
            // view keeps the text it last showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, not just the chosen day's, which is why rows from other days exist
        // and are blanked.
        return weatherModelClassList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only has to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView weatherTemperature, description, weatherTime, weatherMain, minTemp, maxTemp;
        CardView weatherCard;
        public ViewHolder(View itemView) {
            super(itemView);
            weatherTemperature = itemView.findViewById(R.id.weather_hourly_temperature);
            description = itemView.findViewById(R.id.weather_hourly_description);
            weatherMain = itemView.findViewById(R.id.weather_hourly_main);
            weatherTime = itemView.findViewById(R.id.weather_hourly_date_time);
            weatherCard = itemView.findViewById(R.id.weather_hourly_card);

        }
    }
}
