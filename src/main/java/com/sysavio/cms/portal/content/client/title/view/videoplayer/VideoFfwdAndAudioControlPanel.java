/*
 * Control bar for a VLCPlayerWidget that shows the playback time as HH:mm:ss.SSS, switches between
 * fast-forward and normal play, and lists and selects audio tracks. The panel registers itself
 * with the player as a callback handler when it is loaded and whenever a new player is set.
 * updateVideoOptions refreshes the time code and track list from player state, and
 * updateVideoFFControls changes the buttons for a player state name. When the player reports a
 * position of zero, the duration given to the panel is used to estimate the position instead.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ListBox;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.TextBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;

import java.util.Date;
import java.util.List;

public class VideoFfwdAndAudioControlPanel extends HorizontalContainer {
    protected VLCPlayerWidget player;
    protected ListBox audioListBox;
    protected TextBoxWidget timeCodeTextBox;
    protected Button playBtn;
    protected Button ffBtn;
    /**
     * Used only as a fallback in getTimePosition; 0 turns the fallback off.
     */
    protected int duration = 0;
    
    protected static final DateTimeFormat FRAME_TIME_DATE_FORMAT = DateTimeFormat.getFormat("HH:mm:ss.SSS");

    
    public VideoFfwdAndAudioControlPanel(final VLCPlayerWidget player, int duration) {
        this.player = player;
        this.duration = duration;
        
        // Shown and enabled only while fast-forwarding; its enabled state is how the other methods
        // tell that fast-forward is active.
        playBtn = new Button("x 1");
        playBtn.removeStyleName("gwt-Button");
        playBtn.addStyleName("ebBtn");
        
        playBtn.setEnabled(false);
        playBtn.setVisible(false);
        playBtn.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                ffBtn.setText("FF");
                playBtn.setEnabled(false);
                playBtn.setVisible(false);
                player.selectPlay();
            }
        });
        
        ffBtn = new Button("FF");
        ffBtn.removeStyleName("gwt-Button");
        ffBtn.addStyleName("ebBtn");
        
        ffBtn.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                playBtn.setVisible(true);
                playBtn.setEnabled(true);
                // The label shows the value returned by player.ff() plus one; for example, a
                // return of 1 gives "x 2".
                ffBtn.setText("x " + (player.ff() + 1));
            }
        });
        
        audioListBox = new ListBox();
        audioListBox.setWidth("120px");
        audioListBox.addChangeHandler(new ChangeHandler() {
            public void onChange(ChangeEvent event) {
                int selectedIndex = audioListBox.getSelectedIndex();
                // Skips -1, which means no item is selected; otherwise the list index is passed
                // straight on as the track number.
                if (selectedIndex > -1) {
                    player.selectAudioTrack(selectedIndex);
                }
            }
        });
        
        timeCodeTextBox = new TextBoxWidget();
        timeCodeTextBox.setWidth("80px");
        
        LabelWidget audioLabel = new LabelWidget("Audio:");
        
        HorizontalPanel audioPanel = new HorizontalPanel();
        audioPanel.addStyleName("ButtonsPanel");
        audioPanel.addStyleName("VideoPreviewAudio");
        audioPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        audioPanel.add(audioLabel);
        audioPanel.add(audioListBox);
        
        HorizontalPanel buttonsPanel = new HorizontalPanel();
        buttonsPanel.addStyleName("ButtonsPanel");
        buttonsPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        buttonsPanel.add(playBtn);
        buttonsPanel.add(ffBtn);
                
        addStyleName("ButtonsPanel");
        setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        setSpacing(5);
        add(timeCodeTextBox);
        add(buttonsPanel);
        add(audioPanel);
    }    

    @Override
    protected void onLoad() {
        super.onLoad();
        
        // Registration waits until the widget is attached, so the player can call back into a live
        // panel.
        player.addVlcCallbackHandler(this);
    }
    
    /**
     * Registers with the new player and resets every control, since time, tracks and fast-forward
     * state belong to the old player.
     */
    public void setPlayer(VLCPlayerWidget player) {
        this.player = player;
        this.player.addVlcCallbackHandler(this);
        refreshControls();
    }
    
    public void setDuration(int d) {
        duration = d;
    }
    
    public void refreshControls() {
        playBtn.setEnabled(false);
        playBtn.setVisible(false);
        ffBtn.setText("FF");
        // Fast-forward stays disabled until a PLAYING state enables it.
        ffBtn.setEnabled(false);
        timeCodeTextBox.setText("00:00:00.000");
        audioListBox.clear();
    }
    
    public void updateVideoOptions() {
        // update time code
        String formattedTime = getElapsedTimeHoursMinutesSecondsString(getTimePosition());
        timeCodeTextBox.setText(formattedTime);
        
        // replace audio list if number of tracks have changed
        List<String> l = player.getAudioTracks();
        // The list is rebuilt only when the number of tracks changes; a change of track names
        // alone leaves the old entries.
        if (audioListBox.getItemCount() != l.size()) {
            audioListBox.clear();
            
            for (String s : l) {
                audioListBox.addItem(s);
            }
        }
        
        // select the first entry when muted and not fast-forwarding, otherwise the playing track
        if (player.getMute() && !playBtn.isEnabled())
            audioListBox.setItemSelected(0, true);
        else if (player.getPlayingTrack() < l.size())
            audioListBox.setItemSelected(player.getPlayingTrack(), true);
        else if (l.size() > 1)
            audioListBox.setItemSelected(1, true);
    }
    
    /**
     * Compares the state name ignoring case; any state other than PAUSED, PLAYING or ENDED changes
     * nothing. PAUSED disables fast-forward only when it is not already active, and it updates the
     * time code. ENDED resets the player and every control.
     */
    public void updateVideoFFControls(String newState) {
        if (newState.equalsIgnoreCase("PAUSED")) {
            if (!playBtn.isVisible()) {
                ffBtn.setEnabled(false);
            }
            
            // Update time code.
            String formattedTime = getElapsedTimeHoursMinutesSecondsString(getTimePosition());
            timeCodeTextBox.setText(formattedTime);
        } else if (newState.equalsIgnoreCase("PLAYING")) {
            ffBtn.setEnabled(true);
        } else if (newState.equalsIgnoreCase("ENDED")) {
            player.reset();
            
            playBtn.setEnabled(false);
            playBtn.setVisible(false);
            ffBtn.setText("FF");
            ffBtn.setEnabled(false);
            timeCodeTextBox.setText("00:00:00.000");
        }
    }
    
    /**
     * Returns the player's position in seconds as text. When it reads 0 and a duration is set, it
     * returns duration times player.getVLCPos() instead; for example, 120 and 0.25 give "30.0". A
     * position that is not a number throws NumberFormatException.
     */
    protected String getTimePosition() {
        String timePosition = player.getPosition();


        float val = Float.parseFloat(timePosition);
        if (val == 0 && duration != 0) {
            timePosition = String.valueOf(duration * player.getVLCPos());
        }
        return timePosition;
    }

    /**
     * Formats a position in seconds as elapsed time; for example "2.5" becomes 2500 ms and then
     * "00:00:02.500". Milliseconds past the whole millisecond are truncated, and 24 hours or more
     * wraps because HH shows only the hour of the day.
     */
    public static String getElapsedTimeHoursMinutesSecondsString(String timeLinePosition) {
        float val = Float.parseFloat(timeLinePosition);
        long posTimeInMilliseconds = (long) (val * 1000);

        Date frameDate = FRAME_TIME_DATE_FORMAT.parse("00:00:00.000");
        frameDate.setTime(frameDate.getTime() + posTimeInMilliseconds);
        String posTimeString = FRAME_TIME_DATE_FORMAT.format(frameDate);

        return posTimeString;
    }
}
