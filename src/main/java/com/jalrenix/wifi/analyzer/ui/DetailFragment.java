/*
 * Shows the details of the network at activity.detailIndex, plus a strip of nearby networks for
 * quick switching. refresh reads the selected AccessPoint from activity.accessPoints, sizes and
 * feeds the quality and history views, fills the text rows, then rebuilds the strip with
 * updateTopMenu. Tapping a strip entry calls selectSignal, which writes detailIndex back to the
 * activity and refreshes; clearSelection clears it and returns to the list. viewMode switches
 * between two panels and two buttons, and lastSelected lets refresh fall back to mode 0 when
 * another network is shown. Most methods read the activity field set in onAttach, so they must run
 * after attach.
 */
package com.jalrenix.wifi.analyzer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenix.wifi.analyzer.MainActivity;
import com.jalrenix.wifi.analyzer.R;
import com.jalrenix.wifi.analyzer.model.AccessPoint;
import com.jalrenix.wifi.analyzer.view.ColoredTextView;
import com.jalrenix.wifi.analyzer.view.DetailHistoryView;
import com.jalrenix.wifi.analyzer.view.DetailQualityView;

public class DetailFragment extends BaseFragment {
	/**
	 * The network being shown, taken again from activity.accessPoints at selectedIndex on each
	 * refresh that has a selection.
	 */
	AccessPoint accessPoint;
	DetailQualityView qualityView;
	DetailHistoryView historyView;
    android.support.v7.app.AlertDialog manageDialog;

    /**
     * Scratch pixel sizes that refresh uses to build layout params for the quality and history
     * views.
     */
    int blockWidth = 0;
    int blockHeight = 0;
    /**
     * Copy of activity.detailIndex from the last refresh that had a selection; it stays -1 until
     * then.
     */
    int selectedIndex = -1;

    /**
     * actionButton, titleView and panel are reused as scratch references to whichever view is
     * being updated.
     */
    Button actionButton;
	TextView titleView;
	LinearLayout panel;

    // 0- main information, 1 - advanced details about the signal
    private int viewMode = 0;

    /**
     * The detailIndex for which setViewMode last ran. refresh compares it with the current
     * detailIndex and resets the mode to 0 when they differ. Starts at -1.
     */
    private int lastSelected = -1;

	public DetailFragment() {	
		viewMode = 0;
    }
	
	public static DetailFragment newInstance( int sectionNumber ) {
		DetailFragment fragment = new DetailFragment();

		return fragment;
	}	
	
	@Override
	/** Updates the contents of the fragment for the selected signal */
	public void refresh() {	
		super.refresh();

        // This check runs before the selection check, so a changed or cleared selection also
        // resets the panels. setViewMode records the new index in lastSelected, so the reset
        // happens once per change.
        if ( lastSelected != activity.detailIndex ) {
            setViewMode( 0 );
        }

		// With no selection (-1), only the top strip is rebuilt.
		if ( activity.detailIndex >= 0 ) {
			selectedIndex = activity.detailIndex;

			// The index is used as it is, so it must be a valid position in activity.accessPoints.
			accessPoint = activity.accessPoints.get( selectedIndex );		
			
			try {
				// start with the quality view (square)
				blockWidth = ((RelativeLayout) rootView.findViewById(R.id.detail_quality_view_over)).getWidth() ;
				blockHeight = ((LinearLayout) rootView.findViewById(R.id.detail_leftblock_over)).getHeight();
				// Keeps the quality view square at the smaller of the two sizes. A 300 px wide
				// slot beside a 240 px tall block gives 240 by 240. Both sizes are 0 until the
				// layout has been measured.
				if ( blockWidth > blockHeight ) blockWidth = blockHeight;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(blockWidth, blockWidth);
				
				// quality view
				qualityView = (DetailQualityView) rootView.findViewById(R.id.detail_quality_view_id);
				qualityView.setMainActivityId( activity );			
				qualityView.setSignal( accessPoint );	
				qualityView.setLayoutParams( lp );
				qualityView.invalidate();

				// history view: its height is a quarter of its width
				blockWidth = ((LinearLayout) rootView.findViewById(R.id.detail_history_over)).getWidth();
				// For a 400 px wide slot, the history view gets 400 by 100.
				lp = new LinearLayout.LayoutParams(blockWidth, (int) (0.25f * blockWidth));
				
				// history view
				historyView = (DetailHistoryView) rootView.findViewById(R.id.detail_history_view_id);
				historyView.setMainActivityId( activity );			
				historyView.setSignal( accessPoint );	
				historyView.setLayoutParams( lp );
				historyView.invalidate();
				
				// signal information
				titleView = (TextView) rootView.findViewById(R.id.detail_title);
				titleView.setText( this.accessPoint.getSsid() );
					
				titleView = (TextView) rootView.findViewById(R.id.detail_title_info);
				// Only the network the device is connected to gets the localized connected label;
				// for any other network the label is cleared.
				if ( activity.currentWifi.getConnectedIndex() == this.selectedIndex ) {
					titleView.setText( this.getLocalizedString( "connected_network" ) );
				} else {
					titleView.setText( "" );
				}				
					
				// channel width label
				channelLabel = "";
				// Channel width codes: 0 gives 20 MHz, 1 gives 40, 2 gives 80, and 3 and 4 both
				// give 160. Any other value leaves the label empty.
				if ( this.accessPoint.getChannelWidth() == 0 ) {
					channelLabel = " (w: 20Mhz)";
				} else if ( this.accessPoint.getChannelWidth() == 1 ) {
					channelLabel = " (w: 40Mhz)";
				} else if ( this.accessPoint.getChannelWidth() == 2 ) {
					channelLabel = " (w: 80Mhz)";
				} else if ( this.accessPoint.getChannelWidth() == 3 || this.accessPoint.getChannelWidth() == 4  ) {
					channelLabel = " (w: 160Mhz)";
				}					
					
				titleView = (TextView) rootView.findViewById(R.id.detail_item_freq);
				titleView.setText( accessPoint.getFrequency() + " (ch: " + accessPoint.getChannel() + ")" + channelLabel );

				titleView = (TextView) rootView.findViewById(R.id.detail_item_mac);
				titleView.setText( accessPoint.getBssid() );

				// channelLabel is reused here to hold the vendor name for the BSSID, and again
				// below as scratch while parsing the security text.
				channelLabel = this.activity.vendorLookup.getVendor( accessPoint.getBssid() );
				titleView = (TextView) rootView.findViewById(R.id.detail_item_vendor);
				titleView.setText( channelLabel );
					
				// security: first part of each bracketed capability
				String[] splits = this.accessPoint.getCapabilities().split("]");
				channelLabel = "";
				securityLabel = "";				
				// For "[WPA2-PSK-CCMP][ESS]", splitting on "]" gives "[WPA2-PSK-CCMP" and "[ESS".
				// Dropping "[" and keeping the text before the first "-" yields "WPA2 ESS ", with
				// a trailing space. Pieces that end up empty are skipped.
				for (int i=0;i<splits.length;i++){
					channelLabel = splits[i].replace("[","").split("-")[0];					
					if ( channelLabel.length() > 0 ) securityLabel = securityLabel + channelLabel + " ";
				}
					
				titleView = (TextView) rootView.findViewById(R.id.detail_item_security);
				titleView.setText( securityLabel );
					
			} catch (Exception e) {
				// A failure here skips the remaining rows of this block, but the device block
				// below and updateTopMenu still run.
				e.printStackTrace();							
			}

            // Data about the current network
			try {
				// These rows describe the device's own connection from activity.currentWifi, not
				// the selected network, so they are filled whichever network is shown.
				titleView = (TextView) rootView.findViewById(R.id.detail_item_ip);
				titleView.setText( activity.currentWifi.getIpAddress() );					
					
				titleView = (TextView) rootView.findViewById(R.id.detail_item_linkspeed);
				titleView.setText( String.valueOf(activity.currentWifi.getLinkSpeed()) + " Mbps" );

				titleView = (TextView) rootView.findViewById(R.id.detail_item_gw);
				titleView.setText( activity.currentWifi.getGateway() );	
					
				titleView = (TextView) rootView.findViewById(R.id.detail_item_dns);
				titleView.setText( activity.currentWifi.getDns() );

                // Without a device MAC address, the four MAC and vendor rows are hidden. Otherwise
                // they are filled and made visible again, because an earlier refresh may have
                // hidden them.
                if ( this.activity.currentWifi.getMacAddress().length() == 0 ) {
					titleView = (TextView) rootView.findViewById(R.id.detail_item_mymac_title);
					titleView.setVisibility( View.GONE );
					titleView = (TextView) rootView.findViewById(R.id.detail_item_mymac);
					titleView.setVisibility( View.GONE );
					titleView = (TextView) rootView.findViewById(R.id.detail_item_myvendor_title);
					titleView.setVisibility( View.GONE );
					titleView = (TextView) rootView.findViewById(R.id.detail_item_myvendor);
					titleView.setVisibility( View.GONE );							
				} else {
					titleView = (TextView) rootView.findViewById(R.id.detail_item_mymac);
					titleView.setText( activity.currentWifi.getMacAddress() );
							
					titleView = (TextView) rootView.findViewById(R.id.detail_item_myvendor);
					titleView.setText( activity.vendorLookup.getVendor( activity.currentWifi.getMacAddress() ) );
							
					titleView = (TextView) rootView.findViewById(R.id.detail_item_mymac_title);
					titleView.setVisibility( View.VISIBLE );
					titleView = (TextView) rootView.findViewById(R.id.detail_item_mymac);
					titleView.setVisibility( View.VISIBLE );
					titleView = (TextView) rootView.findViewById(R.id.detail_item_myvendor_title);
					titleView.setVisibility( View.VISIBLE );					
					titleView = (TextView) rootView.findViewById(R.id.detail_item_myvendor);
					titleView.setVisibility( View.VISIBLE );					
				}

            } catch (Exception e) {
                e.printStackTrace();							
            }	
		}
		
		// Runs even when nothing is selected, so the strip always matches the current band and
		// frequency.
		updateTopMenu();
	}
	
	/**
	 * Rebuilds the strip of network names from activity.accessPoints, limited to activity.band, in
	 * three passes whose order is the order on screen. First come networks on the selected
	 * frequency, then networks whose range spans it (prefixed with *), then networks with level 0
	 * (prefixed with -). Each entry is tagged with its index in activity.accessPoints so that its
	 * click listener can pass the index to selectSignal.
	 */
	public void updateTopMenu() {
		ViewGroup.LayoutParams sketchParams;		
		ColoredTextView ctvText;
		int itemCount = 0;
		int i;		

        // process only if the main activity is available
        if (activity != null && activity.accessPoints !=null) {

            LinearLayout tmp = (LinearLayout) rootView.findViewById(R.id.detail_topmenu_id);
            // Clearing first keeps repeated refreshes from adding duplicate entries.
            tmp.removeAllViews();

            tmp.setVisibility(View.VISIBLE);

            sketchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // add the networks being used
            if (activity.accessPoints.size() > 0) {
                // networks on the selected frequency, or all of them if none is selected
                for (i = 0; i < activity.accessPoints.size(); i++) {
                    if (activity.band == activity.accessPoints.get(i).getBand() && activity.accessPoints.get(i).getLevel() != 0) {
                        // A selectedFrequency of -1 means no frequency is selected.
                        if (activity.accessPoints.get(i).getFrequency() == activity.selectedFrequency || activity.selectedFrequency == -1) {
                            ctvText = new ColoredTextView(this.context, null);
                            ctvText.setText(activity.accessPoints.get(i).getSsid());
                            // Drops any text transformation from the view's style, so the SSID is
                            // shown as stored.
                            ctvText.setTransformationMethod(null);
                            ctvText.setColor(activity.accessPoints.get(i).getColor());
                            ctvText.setMinimumHeight(0);
                            // The tag carries the list index; the listener reads it back by
                            // parsing its string form with Integer.parseInt.
                            ctvText.setTag(i);
                            ctvText.setOnClickListener(new SignalItemClickListener(this));

                            tmp.addView(ctvText, sketchParams);
                            itemCount++;
                        }
                    }
                }

                // networks whose range covers the selected frequency (marked with *)
                if (activity.selectedFrequency >= 0) {
                    for (i = 0; i < activity.accessPoints.size(); i++) {
                        if (activity.band == activity.accessPoints.get(i).getBand() && activity.accessPoints.get(i).getLevel() != 0) {
                            // Strict bounds, plus excluding the exact frequency, keep networks
                            // from the first pass out of this one. Example: with 2437 selected, a
                            // network at 2427 whose lower and upper frequencies are 2417 and 2447
                            // is starred, but one at 2437 is not.
                            if (activity.accessPoints.get(i).getLowerFrequency() < activity.selectedFrequency && activity.accessPoints.get(i).getUpperFrequency() > activity.selectedFrequency && activity.accessPoints.get(i).getFrequency() != activity.selectedFrequency ) {
                                ctvText = new ColoredTextView(this.context, null);
                                ctvText.setText("*" + activity.accessPoints.get(i).getSsid());
                                ctvText.setTransformationMethod(null);
                                ctvText.setColor(activity.accessPoints.get(i).getColor());
                                ctvText.setMinimumHeight(0);
                                ctvText.setTag(i);
                                ctvText.setOnClickListener(new StarredItemClickListener(this));

                                tmp.addView(ctvText, sketchParams);
                                itemCount++;
                            }
                        }
                    }
                }

                // networks with a level of 0 (marked with -)
                for (i = 0; i < activity.accessPoints.size(); i++) {
                    if (activity.band == activity.accessPoints.get(i).getBand() && activity.accessPoints.get(i).getLevel() == 0) {
                            // && binds tighter than ||, so a level-0 network is listed in three
                            // cases: no frequency is selected, its range strictly contains the
                            // selected frequency, or it sits exactly on that frequency.
                            if (activity.selectedFrequency == -1 || (activity.accessPoints.get(i).getLowerFrequency() < activity.selectedFrequency && activity.accessPoints.get(i).getUpperFrequency() > activity.selectedFrequency || activity.accessPoints.get(i).getFrequency()==activity.selectedFrequency ) ) {
                                ctvText = new ColoredTextView(this.context, null);
                                ctvText.setText("-" + activity.accessPoints.get(i).getSsid());
                                ctvText.setTransformationMethod(null);
                                ctvText.setColor(activity.accessPoints.get(i).getColor());
                                ctvText.setMinimumHeight(0);
                                ctvText.setTag(i);
                                ctvText.setOnClickListener(new OutOfRangeItemClickListener(this));

                                tmp.addView(ctvText, sketchParams);
                                itemCount++;
                            }
                    }
                }
            }

            // The strip's container is shown only when at least two entries were added; with zero
            // or one entry it is hidden.
            if ( itemCount > 1 ) {
                (rootView.findViewById(R.id.detail_topmenu_over)).setVisibility(LinearLayout.VISIBLE);
            } else {
                (rootView.findViewById(R.id.detail_topmenu_over)).setVisibility(LinearLayout.GONE);
            }
        }
	}
	
	/**
	 * Keeps the shown network's frequency as activity.selectedFrequency before clearing detailIndex
	 * and returning to the list. Does nothing when nothing is selected.
	 */
	public void clearSelection() {
		if ( activity.detailIndex >= 0 ) {
			activity.selectedFrequency = activity.accessPoints.get( this.activity.detailIndex ).getFrequency();
			
			activity.detailIndex = -1;
			activity.showList();
		}
	}	
	
	/**
	 * The order matters. refresh sees the new detailIndex and resets the mode if it changed, and
	 * refreshButtons updates the buttons. The final setViewMode(0) then returns to the main panel
	 * and records the index in lastSelected, even when the same network is tapped again.
	 */
	public void selectSignal( int signalIndex ) {
		activity.detailIndex = signalIndex;
		refresh();
		refreshButtons();
        setViewMode( 0 );
	}	
	
	/**
	 * The argument goes to the base method, which does nothing. The buttons are refreshed from the
	 * activity field set in onAttach.
	 */
	@Override
	public void setActivity( MainActivity activity) {
		super.setActivity(activity);
		
		this.refreshButtons();		
	}	
	
	/**
	 * Skips the update when nothing is selected.
	 */
	public void refreshButtons() {
		if ( activity.detailIndex >= 0 ) {
            updateButtons();
		}
	}

    /**
     * Stores the mode and the current detailIndex, then syncs the buttons and panels. Any mode
     * other than 1 behaves as 0.
     */
    public void setViewMode( int mode ) {
        viewMode = mode;
        this.lastSelected = activity.detailIndex;

        updateButtons();

        updatePanels();
    }

    /**
     * The two toggle buttons appear only for the network the device is connected to. The visible
     * button leads to the other mode: mode 1 shows the default button and mode 0 shows the details
     * button.
     */
    public void updateButtons() {
        if ( activity.detailIndex != activity.currentWifi.getConnectedIndex() ) {
            // hide buttons if the signal is not connected
            actionButton = (Button) rootView.findViewById(R.id.detail_btn_details);
            actionButton.setVisibility(View.GONE);
            actionButton = (Button) rootView.findViewById(R.id.detail_btn_default);
            actionButton.setVisibility(View.GONE);
        } else {
            switch (viewMode) {
                case 1:
                    actionButton = (Button) rootView.findViewById(R.id.detail_btn_details);
                    actionButton.setVisibility(View.GONE);
                    actionButton = (Button) rootView.findViewById(R.id.detail_btn_default);
                    actionButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    actionButton = (Button) rootView.findViewById(R.id.detail_btn_default);
                    actionButton.setVisibility(View.GONE);
                    actionButton = (Button) rootView.findViewById(R.id.detail_btn_details);
                    actionButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Mode 1 shows the details panel; any other mode shows the default panel.
     */
    public void updatePanels() {
        switch (viewMode) {
            case 1:
                panel = (LinearLayout) rootView.findViewById(R.id.detail_default);
                panel.setVisibility( View.GONE );
                panel = (LinearLayout) rootView.findViewById(R.id.detail_details);
                panel.setVisibility( View.VISIBLE );
                break;
            default:
                panel = (LinearLayout) rootView.findViewById(R.id.detail_details);
                panel.setVisibility( View.GONE );
                panel = (LinearLayout) rootView.findViewById(R.id.detail_default);
                panel.setVisibility( View.VISIBLE );
                break;
        }
    }

	/**
	 * Opens the system Wi-Fi settings screen through the host activity.
	 */
	public void openWifiSettings() {
		activity.startActivity( new Intent( Settings.ACTION_WIFI_SETTINGS ) );
	}

    /**
     * Builds the manage dialog with the fragment's context, shows it and keeps it in manageDialog.
     * Its continue button is handled by OpenWebUiClickListener and its close button by
     * EmptyDialogClickListener.
     */
    public void showManageDialog() {
        if (activity != null) {
            manageDialog = new android.support.v7.app.AlertDialog.Builder(this.context).setTitle(R.string.detail_manage_btn).setMessage(R.string.detail_manage_txt).setPositiveButton(R.string.detail_manage_continue_btn, new OpenWebUiClickListener(this)).setNegativeButton(R.string.close_string, new EmptyDialogClickListener(this)).show();
        }
    }

	/**
	 * Inflates the layout, sets mode 0, then wires each button to a listener that calls back into
	 * this fragment. setViewMode reads activity.detailIndex and activity.currentWifi, which works
	 * here because onAttach runs before onCreateView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_detail, container, false);

        // mode 0 will show the default information actions
        this.setViewMode( 0 );

		actionButton = (Button) rootView.findViewById(R.id.detail_btn_samef);
		actionButton.setOnClickListener( new SameFrequencyClickListener(this) );

        // change to main information
        actionButton = (Button) rootView.findViewById(R.id.detail_btn_default);
        actionButton.setOnClickListener( new SelectFirstTabListener(this) );

        // change to advanced details
        actionButton = (Button) rootView.findViewById(R.id.detail_btn_details);
        actionButton.setOnClickListener( new SelectSecondTabListener(this) );

        // connect button
        actionButton = (Button) rootView.findViewById(R.id.detail_btn_connect);
        actionButton.setOnClickListener( new ScanToggleClickListener(this) );

        // management of the access point
        actionButton = (Button) rootView.findViewById(R.id.detail_btn_manage);
        actionButton.setOnClickListener( new ManageClickListener(this) );

        // A final pass so the buttons match the current selection; it does nothing while
        // detailIndex is -1.
        this.refreshButtons();

		return rootView;
	}
}
