/*
 * Abstract base for activities built on MivorioActivity that must also handle item clicks in an
 * adapter view.
 */
package com.mivorio.dev649829.app640959;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {}
