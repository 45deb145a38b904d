/*
 * Declares the typed view handle for the voice-language screen layout. It holds three public final
 * view fields, set once by the constructor, plus one bindable activity reference. Every inflate
 * overload ends in inflateInternal with R.layout.activity_nav_languages. The bind overloads wrap a
 * view already inflated from that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the concrete subclass supplies setVoiceLanguages and
 * the view lookup.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.R;
import navigation.location.maps.finder.directions.gps.gpsroutefinder.navigation.VoiceNavLanguagesActivity;

public abstract class ActivityNavLanguagesBinding extends ViewDataBinding {
  @NonNull
  public final SearchView languageSearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView voicesRecyclerView;

  /**
   * Holds the activity passed to setVoiceLanguages; it stays null until that call, and
   * getVoiceLanguages returns it unchanged.
   */
  @Bindable
  protected VoiceNavLanguagesActivity mVoiceLanguages;

  protected ActivityNavLanguagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView languageSearch, SwipeRefreshLayout swipeRefresh, RecyclerView voicesRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageSearch = languageSearch;
    this.swipeRefresh = swipeRefresh;
    this.voicesRecyclerView = voicesRecyclerView;
  }

  /**
   * The subclass implements this and decides whether storing the value also schedules a rebind.
   */
  public abstract void setVoiceLanguages(@Nullable VoiceNavLanguagesActivity voiceLanguages);

  @Nullable
  public VoiceNavLanguagesActivity getVoiceLanguages() {
    return mVoiceLanguages;
  }

  @NonNull
  public static ActivityNavLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNavLanguagesBinding>inflateInternal(inflater, R.layout.activity_nav_languages, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNavLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<ActivityNavLanguagesBinding>inflateInternal(inflater, R.layout.activity_nav_languages, null, false, component);
  }

  public static ActivityNavLanguagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNavLanguagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_nav_languages.
    return (ActivityNavLanguagesBinding)bind(component, view, R.layout.activity_nav_languages);
  }
}
