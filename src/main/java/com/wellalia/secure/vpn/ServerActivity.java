/*
 * Shows the VPN server list. The view model comes lazily from ViewModelLazy, fed by the activity's
 * store and default factory, and the adapter is built once through ServerAdapterInitializer.
 * initViews fills the list from the servers already held in VpsManager, or asks the view model to
 * load them when there are none. It then observes the servers and loading LiveData, so results
 * flow back through separate observer objects. Item taps and toolbar menu clicks go to listeners;
 * the home arrow is handled in onOptionsItemSelected.
 */
package com.wellalia.secure.vpn;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.modules.BaseActivity;
import app.vps.manager.VpsManager;
import app.vpn.RefreshObserver;
import app.vpn.ServerAdapter;
import app.vpn.ServerItemClickListener;
import app.vpn.ServerListObserver;
import app.vpn.ServerViewModel;
import app.vpn.ToolbarMenuListener;

import com.wellalia.secure.R;
import com.wellalia.secure.net.model.VpsModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import java.util.List;

/**
 * VPN服务器选择列表页
 */
public final class ServerActivity extends BaseActivity {

  /**
   * Resolved on the first getViewModel call; through the activity's ViewModelStore the same
   * instance survives configuration changes.
   */
  public final Lazy viewModel;

  public final Lazy adapter =
      LazyKt.lazy(ServerAdapterInitializer.INSTANCE);

  public ServerActivity() {
    ActivityFactoryProvider factoryProvider = new ActivityFactoryProvider(this);

    // ViewModelLazy calls both providers only when the value is first read. That is why it can be
    // built in the constructor, before the activity has a usable store.
    viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ServerViewModel.class),
        new ViewModelStoreProvider(this), factoryProvider);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_server;
  }

  @Override
  public void initViews() {
    ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setEnabled(false);
    ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setColorSchemeResources(
        R.color.main_theme_color);
    ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setProgressViewEndTarget(true, 600);

    ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(getAdapter());

    // load the list only when no servers are known yet
    List<VpsModel.Server> servers = VpsManager.servers;
    // A loaded list reaches the adapter only through the servers observer added below. Registering
    // it after the request still works, because LiveData hands its latest value to an observer
    // when it becomes active.
    if (servers.isEmpty()) {
      getViewModel().getServersList();

    } else {
      getAdapter().setList(servers);
    }

    getViewModel().servers.observe(this, new ServerListObserver(this));
    getViewModel().loading.observe(this, new RefreshObserver(this));

    getAdapter().setOnItemClickListener(new ServerItemClickListener(this));

    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // enable the home button handled in onOptionsItemSelected
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    ((Toolbar) findViewById(R.id.toolbar)).setOnMenuItemClickListener(
        new ToolbarMenuListener(this));
  }

  public final ServerAdapter getAdapter() {
    return (ServerAdapter) adapter.getValue();
  }

  public final ServerViewModel getViewModel() {
    return (ServerViewModel) viewModel.getValue();
  }

  /**
   * Inflates the server menu; its item clicks go to the ToolbarMenuListener set on the toolbar in
   * initViews.
   */
  @Override
  public boolean onCreateOptionsMenu(@NonNull Menu menu) {
    getMenuInflater().inflate(R.menu.toolbar_menu_server, menu);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    boolean result;

    // The home arrow closes the page; all other items go to the superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();

      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }
}
