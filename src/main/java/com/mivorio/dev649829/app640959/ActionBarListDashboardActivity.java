/*
 * Abstract base for dashboard activities that must also handle item clicks in an adapter view.
 */
package com.mivorio.dev649829.app640959;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {}
