/*
 * Looks up the drawer, tab bar, pager and navigation view in DocsActivity's layout by id and
 * stores them in its fields. All four are required, so the layout must hold each id with a view of
 * the given type, or binding fails. unbind leaves the fields as they are.
 */
package com.braromex.hungdh.listdoc;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.project.scanezy.R;

public class DocsActivity_ViewBinding implements Unbinder {
  public DocsActivity_ViewBinding(DocsActivity target, View source) {
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
  }
}
