/*
 * Wraps one GoogleApiClient, built with the Games, Plus and Drive APIs, to handle sign-in,
 * achievement unlocks and listing, a one-off location fix saved to preferences, real-time
 * multiplayer rooms and saved-game snapshots for a host activity. The context given to the
 * constructor must be an Activity, because sign-in resolution, the multiplayer screens and the
 * keep-screen-on flag cast it. After signIn connects, onConnected starts location updates, tells
 * the ConnectionListener, registers for invitations and joins any invitation carried in the
 * connection hint. Room creation or joining starts from quick match, the player picker or the
 * invitation inbox, with picker and inbox results passed back through the handle methods. Room
 * callbacks then fill mRoomId, mParticipants and mMyId. Scores travel as UTF-8 reliable messages,
 * are kept per sender in mParticipantScore and are pushed to the MultiplayerListener as
 * "name##score" rows.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen.Log;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.AppStatic;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.ConnectionListener;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.androidinterface.GameInterface;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The instance is its own connection, room, room-status, message and invitation listener, so the
 * same object goes to every RoomConfig builder and to leave. All multiplayer state below is shared
 * across these callbacks.
 */
public class GooglePlay implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        RealTimeMessageReceivedListener, RoomStatusUpdateListener,
        RoomUpdateListener, OnInvitationReceivedListener {
    /**
     * Request code given to startResolutionForResult when a connection failure has a resolution;
     * OnSuccessfullySignIn clears the resolution flags and reconnects when it receives RESULT_OK.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Within this class it is only ever reset to false, in leaveRoom.
     */
    public boolean startPlay = false;
    private static final int RC_RESOLVE = 5000;
    private static final int RC_UNUSED = 5001;
    public boolean nowFetch = false;
    /**
     * Request codes passed to startActivityForResult by inviteFriends, seeInvitation and
     * showWaitingRoom respectively.
     */
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_INVITATION_INBOX = 10001;
    static final int RC_WAITING_ROOM = 10002;
    /**
     * True while a resolution activity is pending; onConnectionFailed returns at once while it is
     * set, so repeated failures cannot stack further dialogs.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Set by signIn, cleared by signOut, onConnectionFailed and OnSuccessfullySignIn; while true,
     * a connection failure is allowed to start a resolution.
     */
    public boolean mSignInClicked = false;
    /**
     * True only until the first handled connection failure; after that, only an explicit signIn
     * lets a failure open a resolution.
     */
    private boolean mAutoStartSignInFlow = true;
    private boolean leaveRoom2 = false;
    /**
     * Replaced with a fresh GameState on every save or load.
     */
    private GameState gamestate;
    private GoogleApiClient mGoogleApiClient;
    private Context context;
    private Location mLastLocation;
    private ConnectionListener connectionlistener;
    private LocationRequest mLocationRequest;
    private MultiplayerListener multiListener;

    /**
     * Ignores the delivered location and calls displayLocation, which reads the last known
     * location itself. This same instance must be passed to removeLocationUpdates for updates to
     * stop.
     */
    LocationListener gfusedlistener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                displayLocation();
            } catch (Exception e) {
            }
        }
    };
    /**
     * Set in onRoomCreated or onConnectedToRoom and cleared in leaveRoom. Score rows are built
     * only while it is non-null, and leaveRoom calls leave only when it is set.
     */
    String mRoomId = null;
    /**
     * Set by startGame; while false, broadcastScore sends nothing.
     */
    boolean mMultiplayer = false;
    /**
     * Latest participant list from room callbacks; it includes this player.
     */
    ArrayList<Participant> mParticipants = null;
    /**
     * This player's participant id in the current room; broadcastScore and updatePeerScoresDisplay
     * skip it.
     */
    String mMyId = null;
    String mIncomingInvitationId = null;
    /**
     * Participant id mapped to the last score string received from that participant; a newer
     * message replaces the older one.
     */
    Map<String, String> mParticipantScore = new HashMap<>();
    Set<String> mFinishedParticipants = new HashSet<>();
    /**
     * Set by startGame and told when a participant has left during disconnection from the room.
     */
    GameInterface gameInterface;
    /**
     * Reliable-send results, including the status code, are ignored.
     */
    RealTimeMultiplayer.ReliableMessageSentCallback rmsc = new RealTimeMultiplayer.ReliableMessageSentCallback() {
        @Override
        public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
        }
    };
    /**
     * Rebuilt by every updatePeerScoresDisplay call and then passed to the listener.
     */
    String[] participantsData;


    /**
     * Builds the client without connecting it; connection starts with signIn. If building throws,
     * the exception is dropped and mGoogleApiClient stays null, which isLogin reports as signed
     * out.
     */
    public GooglePlay(Context context) {
        try {
            this.context = context;
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
                    .addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
                    .addScope(Games.SCOPE_GAMES).build();
            // Only prepares the request; updates are requested later, in onConnected.
            createLocationRequest();
        } catch (Exception e) {
        }
    }

    /**
     * The stored value is either a single id or several ids joined by "##". For example, "a##b"
     * replays the unlock for a and then b, skipping empty pieces. The stored value is set to ""
     * before the replay, so an id that still can't be unlocked is stored again.
     */
    public void chekRemainingAchievement() {

        String value = Utility.getAchievementRemains(context);

        if (value != null && !value.isEmpty()) {
            Utility.setAchievementRemains(context, "");
            if (value.contains("##")) {
                String values[] = value.split("##");

                for (int i = 0; i < values.length; i++) {
                    String val = values[i];

                    if (val != null && !val.isEmpty()) {
                        unlockAchievement(val, "failed");
                    }

                }
            } else {
                unlockAchievement(value, "Failed");
            }
        }

    }

    /**
     * When isLogin is true the unlock is sent at once without waiting for a result. Otherwise the
     * id goes to Utility.setAchievementRemains so chekRemainingAchievement can replay it later.
     */
    public void unlockAchievement(String id, String achievment) {
        if (isLogin()) {
            Games.Achievements.unlock(mGoogleApiClient, id);
        } else {

            Utility.setAchievementRemains(context, id);


        }
    }


    /**
     * Only the newest invitation id is kept, replacing any earlier one. The inviter's name is
     * toasted and the id is forwarded to the listener; any exception is caught and ignored.
     */
    @Override
    public void onInvitationReceived(Invitation invitation) {
        try {
            // get the invitation ID
            mIncomingInvitationId = invitation.getInvitationId();
            Toast.makeText(
                    context,
                    "Invitation recieved:"
                            + invitation.getInviter().getDisplayName(),
                    Toast.LENGTH_LONG).show();
            if (multiListener != null) {
                multiListener.onInvitationRecieved(mIncomingInvitationId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only a removal that matches the held invitation clears it and notifies the listener; other
     * ids change nothing.
     */
    @Override
    public void onInvitationRemoved(String invitationId) {
        try {
            if (mIncomingInvitationId.equals(invitationId) && mIncomingInvitationId != null) {
                mIncomingInvitationId = null;
                if (multiListener != null) {
                    multiListener.onInvitationRemoved();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only a failure acts here, sending the screen back to start. On success the room id and
     * participants are recorded in onConnectedToRoom.
     */
    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        Log.log("onJoinedRoom(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {

            showGameError();
            return;
        }


    }

    /**
     * Returns to the start screen whatever the status; if no listener is set, the resulting
     * exception is caught.
     */
    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        try {
            multiListener.onScreenStart(false);
        } catch (Exception e) {
        }
    }

    /**
     * On failure, status 7007 also reconnects the client before the start screen is shown. On
     * success, participants and score rows are refreshed.
     */
    @Override
    public void onRoomConnected(int statusCode, Room room) {

        if (statusCode != GamesStatusCodes.STATUS_OK) {
            if (statusCode == 7007) {
                mGoogleApiClient.reconnect();
            }
            showGameError();
            return;
        }
        updateRoom(room);

    }

    /**
     * Records the room id only on success; leaveRoom, broadcastScore and the score display depend
     * on it.
     */
    @Override
    public void onRoomCreated(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {

            showGameError();
            return;
        }
        mRoomId = room.getRoomId();

    }

    /**
     * onJoinedRoom does not record the room id, so a room joined through an invitation gets its id
     * stored here. getParticipants includes this player, so two or more joined participants mean
     * at least one peer has arrived. Only then is the listener told the room is joined.
     */
    @Override
    public void onConnectedToRoom(Room room) {
        mParticipants = room.getParticipants();

        // Maps the signed-in player's id to this room's participant id, which is later used to
        // skip this player when sending and displaying scores.
        mMyId = room.getParticipantId(Games.Players
                .getCurrentPlayerId(mGoogleApiClient));
        if (mRoomId == null || !mRoomId.equals(room.getRoomId())) {
            mRoomId = room.getRoomId();
        }

        ArrayList<Participant> p = room.getParticipants();
        int res = 0;
        for (int i = 0; i < p.size(); i++) {
            if (p.get(i).getStatus() == Participant.STATUS_JOINED) {
                res++;
            }

        }
        Log.log("res :" + res);
        if (res >= 2) {

            multiListener.onJoinedRoom();

        }


    }

    /**
     * gameInterface is notified once for each participant whose status is LEFT, so two departed
     * peers give two calls. The start screen is then shown regardless.
     */
    @Override
    public void onDisconnectedFromRoom(Room room) {
        for (int i = 0; i < room.getParticipants().size(); i++) {
            Log.log("on Disconnected from room   :" + room.getParticipants().size());
            String str = room.getParticipants().get(i).getParticipantId();
            if (Participant.STATUS_LEFT == room
                    .getParticipantStatus(str)) {
                Log.log(str+"  4  on Disconnected from room status   :" + room
                        .getParticipantStatus(str));
                if (gameInterface != null)
                    gameInterface.onPLayerDisconnected();
            }
        }
        showGameError();

    }

    /**
     * Every room failure and disconnect ends here. It only asks the listener for the start screen
     * with isTimeOut false; it neither leaves the room nor clears mRoomId.
     */
    void showGameError() {

        multiListener.onScreenStart(false);

    }

    /**
     * This and the peer and room status callbacks below only refresh the participant list and
     * score rows through updateRoom.
     */
    @Override
    public void onPeerDeclined(Room room, List<String> arg1) {

        updateRoom(room);

    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> arg1) {
        updateRoom(room);

    }

    @Override
    public void onPeerJoined(Room room, List<String> arg1) {
        updateRoom(room);

    }

    @Override
    public void onPeerLeft(Room room, List<String> peersWhoLeft) {
        updateRoom(room);

    }

    @Override
    public void onPeersConnected(Room room, List<String> peers) {


        updateRoom(room);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> peers) {

        updateRoom(room);

    }

    @Override
    public void onRoomAutoMatching(Room room) {
        updateRoom(room);

    }

    @Override
    public void onRoomConnecting(Room room) {
        updateRoom(room);
    }

    /**
     * Payloads of 0 or 1 byte are ignored. Longer ones are decoded as UTF-8 and replace the
     * sender's stored score; for example, the bytes of "120" from participant p2 store p2 ->
     * "120". The display is refreshed even when the message was ignored.
     */
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {

        byte[] buf = realTimeMessage.getMessageData();
        String sender = realTimeMessage.getSenderParticipantId();

        String s;
        try {
            if (buf.length > 1) {
                s = new String(buf, "UTF-8");
                mParticipantScore.put(sender, s);

            }
        } catch (Exception e) {

        }
        updatePeerScoresDisplay();

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        try {
            // Blocks re-entry while a resolution activity is showing; OnSuccessfullySignIn or a
            // failed launch clears the flag.
            if (mResolvingConnectionFailure) {

                return;
            }

            // Both triggers are cleared before resolving, so one sign-in attempt produces at most
            // one resolution; later failures are ignored until signIn is called again.
            if (mSignInClicked || mAutoStartSignInFlow) {
                mAutoStartSignInFlow = false;
                mSignInClicked = false;
                mResolvingConnectionFailure = true;
                if (result.hasResolution()) {

                    try {

                        // Opens the platform's resolution UI (for example, account choice); its
                        // result returns to the activity with RC_SIGN_IN.
                        result.startResolutionForResult((Activity) context,
                                RC_SIGN_IN);

                    } catch (IntentSender.SendIntentException e) {

                        // If the resolution activity cannot be started, the client connects once
                        // more. Because both triggers are already false, a further failure is not
                        // resolved until another signIn.
                        mGoogleApiClient.connect();
                        mResolvingConnectionFailure = false;
                    }
                } else {

                    // With no resolution available, the host is told through the
                    // ConnectionListener.
                    connectionlistener.onConnectionFailed();
                    int orient = result.getErrorCode();

                    mResolvingConnectionFailure = false;
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Must be set before connecting. onConnected and onConnectionFailed call it without a null
     * check, and in onConnected the caught exception would also skip invitation registration and
     * hint handling.
     */
    public void intializeListener(ConnectionListener connectionlistener) {
        this.connectionlistener = connectionlistener;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            // A null current player skips only the profile reads; the connect steps below still
            // run.
            Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
            if (p != null) {
                String displayName = p.getDisplayName();
                try {
                    if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                        Person currentPerson = Plus.PeopleApi
                                .getCurrentPerson(mGoogleApiClient);
                        String personName = currentPerson.getDisplayName();
                        if (personName != null) {
                            personName.isEmpty();
                        }
                        String personPhotoUrl = currentPerson.getImage().getUrl();
                        String personGooglePlusProfile = currentPerson.getUrl();

                        try {
                            String email = Plus.AccountApi
                                    .getAccountName(mGoogleApiClient);
                            if (email != null) {
                                email.isEmpty();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (currentPerson.getAgeRange().hasMax()) {
                                String minAge;
                                minAge = String.valueOf(currentPerson
                                        .getAgeRange().getMax());

                            }
                        } catch (Exception e) {
                        }
                        try {
                            String Birthday = currentPerson.getBirthday();
                            if (Birthday != null) {
                                Birthday.isEmpty();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (currentPerson.getGender() == 0) {
                            } else if (currentPerson.getGender() == 1) {

                            } else {
                                int gender = currentPerson.getGender();
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            // Connect order: location updates start, the ConnectionListener is told, this object
            // is registered for invitations, and an invitation carried in the hint is joined at
            // once.
            try {
                startLocationUpdates();
            } catch (Exception e) {
            }
            connectionlistener.onConnected();

            Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
            if (connectionHint != null) {

                Invitation inv = connectionHint
                        .getParcelable(Multiplayer.EXTRA_INVITATION);
                if (inv != null && inv.getInvitationId() != null) {
                    acceptInviteToRoom(inv.getInvitationId());
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onP2PConnected(String arg0) {
    }

    @Override
    public void onP2PDisconnected(String arg0) {
    }

    /**
     * Reconnects immediately whatever the suspension cause.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        try {
            mGoogleApiClient.connect();
        } catch (Exception e) {
        }
    }

    /**
     * Requests high-accuracy fixes every 10000 ms (10 s), accepting them as often as every 5000
     * ms.
     */
    protected void createLocationRequest() {
        try {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
        }
    }

    /**
     * Needs a connected client, so it is called from onConnected. Any failure, such as a
     * SecurityException without location permission, is dropped.
     */
    protected void startLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, gfusedlistener);
        } catch (Exception e) {
        }
    }

    protected void stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, gfusedlistener);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the last known location instead of the one delivered to the listener. A latitude or
     * longitude that is not a number is stored as "NA". Updates stop after the first stored fix,
     * so only one fix is taken per start.
     */
    private void displayLocation() {
        try {
            mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                double latitude = mLastLocation.getLatitude();
                double longitude = mLastLocation.getLongitude();
                // The geocoder runs before the NaN checks. If lookup fails, the zip is "" and is
                // stored as "NA".
                String zip = getZipCodeFromLocation(mLastLocation);

                if (!Double.isNaN(latitude)) {
                    AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_LATI,
                            String.valueOf(latitude));
                } else {
                    AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_LATI,
                            String.valueOf("NA"));
                }

                if (!Double.isNaN(longitude)) {
                    AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_LONGI,
                            String.valueOf(longitude));
                } else {
                    AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_LONGI,
                            String.valueOf("NA"));
                }
                if (zip != null && !zip.isEmpty()) {
                    AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_ZIP,
                            zip);
                } else {
                    AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_ZIP,
                            "NA");
                }

                stopLocationUpdates();

            }
        } catch (Exception e) {
        }

    }

    /**
     * Never returns null: a missing postal code yields "", which displayLocation stores as "NA".
     */
    private String getZipCodeFromLocation(Location location) {
        Address address = getAddressFromLocation(location);
        String code = "";
        if (address.getPostalCode() == null) {
            code = "";
        } else {
            code = address.getPostalCode();
        }
        return code;
    }

    /**
     * Returns the first geocoder match, or an empty Address for the default locale when there is
     * no match or an IOException occurs. getFromLocation is a blocking lookup on the calling
     * thread.
     */
    private Address getAddressFromLocation(Location location) {
        Geocoder geocoder = new Geocoder(context);
        Address address = new Address(Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
            if (addresses.size() > 0) {
                address = addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * A client that failed to build counts as signed out.
     */
    public boolean isLogin() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * Marks the attempt as user-started so that onConnectionFailed will open a resolution for it.
     */
    public void signIn() {
        try {
            mSignInClicked = true;
            mGoogleApiClient.connect();
        } catch (Exception e) {
        }

    }

    /**
     * Clearing the flag keeps a later failure from opening a resolution unless signIn is called
     * again.
     */
    public void signOut() {
        try {
            mSignInClicked = false;
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
        }

    }

    /**
     * The argument order is resultCode then requestCode, the reverse of onActivityResult. Only
     * resultCode is checked, so the caller must make sure the result belongs to RC_SIGN_IN. Any
     * result other than RESULT_OK leaves the client disconnected until signIn.
     */
    public void OnSuccessfullySignIn(
            final int resultCode, int requestCode) {
        mSignInClicked = false;
        mResolvingConnectionFailure = false;
        Activity mActivity = (Activity) context;

        if (resultCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
        }

    }

    /**
     * Must be set before any room operation. Several methods, such as inviteFriends,
     * startQuickGame and leaveRoom, call it without a null check.
     */
    public void setMultipartListener(MultiplayerListener multiListener) {
        this.multiListener = multiListener;
    }

    /**
     * The picker allows 1 to 3 opponents; its result is expected in handleSelectPlayersResult.
     */
    public void inviteFriends() {
        multiListener.onScreenWait();
        Intent intent = Games.RealTimeMultiplayer
                .getSelectOpponentsIntent(mGoogleApiClient, 1, 3);
        ((Activity) context).startActivityForResult(intent,
                RC_SELECT_PLAYERS);
    }

    public void seeInvitation() {

        multiListener.onScreenWait();
        // show list of pending invitations
        Intent intent = Games.Invitations
                .getInvitationInboxIntent(mGoogleApiClient);

        ((Activity) context).startActivityForResult(intent,
                RC_INVITATION_INBOX);


    }

    /**
     * The exclusive bitmask 0 puts no role limit on matching, and gameVariant matches only players
     * on the same variant. This path alone clears stored scores before creating the room. The
     * steps run as wait screen, screen kept on, state reset, then create, and the outcome arrives
     * in onRoomCreated.
     */
    public void startQuickGame(int minPlayers, int maxPlayers,
                               int gameVariant) {
        // auto-match criteria for random opponents
        Bundle am = RoomConfig.createAutoMatchCriteria(minPlayers, maxPlayers,
                0);

        // build the room config:
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setMessageReceivedListener(this);
        roomConfigBuilder.setRoomStatusUpdateListener(this);
        roomConfigBuilder.setVariant(gameVariant);
        roomConfigBuilder.setAutoMatchCriteria(am);

        multiListener.onScreenWait();

        keepScreenOn();
        resetGameVars();
        multiListener.onDataReset();
        Games.RealTimeMultiplayer.create(mGoogleApiClient,
                roomConfigBuilder.build());

    }

    private void resetGameVars() {

        mParticipantScore.clear();
        mFinishedParticipants.clear();

    }

    /**
     * The flag stays on from room creation or join until leaveRoom calls stopKeepingScreenOn.
     */
    public void keepScreenOn() {
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    public void stopKeepingScreenOn() {
        ((Activity) context).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * A cancelled picker returns to the start screen. Otherwise the chosen player ids are invited,
     * and auto-match slots are added when the picker asked for them. For example, one invitee with
     * min 1 and max 1 makes a room for that friend plus one random player. No variant is set on
     * this path.
     */
    public void handleSelectPlayersResult(int response,
                                          Intent data) {
        if (response != Activity.RESULT_OK) {

            if (multiListener != null) {
                multiListener.onScreenStart(false);
            }


            return;
        }


        ArrayList<String> invitees = data
                .getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

        final int minAutoMatchPlayers = data.getIntExtra(
                Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        final int maxAutoMatchPlayers = data.getIntExtra(
                Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);


        Bundle autoMatchCriteria = null;
        // Both bounds at 0 mean invitations only, so no auto-match criteria are attached.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
        }
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.addPlayersToInvite(invitees);
        roomConfigBuilder.setMessageReceivedListener(this);
        roomConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {
            roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        if (multiListener != null) {
            multiListener.onScreenWait();
        }
        keepScreenOn();
        if (multiListener != null) {
            multiListener.onDataReset();
        }
        Games.RealTimeMultiplayer.create(mGoogleApiClient,
                roomConfigBuilder.build());

    }

    public void handleInvitationInboxResult(int response,
                                            Intent data) {
        if (response != Activity.RESULT_OK) {

            multiListener.onScreenStart(false);
            return;
        }


        // The chosen invitation comes back in the result extras and is joined like one taken from
        // the connection hint.
        Invitation inv = data.getExtras().getParcelable(
                Multiplayer.EXTRA_INVITATION);


        String invitationId = inv.getInvitationId();

        acceptInviteToRoom(invitationId);

    }

    /**
     * Shared by the inbox result and onConnected's invitation hint. The join outcome arrives in
     * onJoinedRoom and onConnectedToRoom, and any exception here is dropped.
     */
    public void acceptInviteToRoom(String invId) {
        try {
            RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
            roomConfigBuilder.setInvitationIdToAccept(invId)
                    .setMessageReceivedListener(this)
                    .setRoomStatusUpdateListener(this);
            if (multiListener != null) {
                multiListener.onScreenWait();
            }

            keepScreenOn();
            multiListener.onDataReset();
            Games.RealTimeMultiplayer.join(mGoogleApiClient,
                    roomConfigBuilder.build());
        } catch (Exception e) {
        }

    }

    /**
     * The room id is cleared at once and the wait screen is shown; onLeftRoom later switches to
     * the start screen. With no room, it goes straight to the start screen.
     */
    public void leaveRoom() {
        startPlay = false;
        stopKeepingScreenOn();
        if (mRoomId != null) {
            Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
            mRoomId = null;
            multiListener.onScreenWait();
        } else {

            multiListener.onScreenStart(false);
        }

    }

    void showWaitingRoom(Room room, Context con) {


        // Integer.MAX_VALUE as the minimum player count stops the waiting room from closing by
        // itself when players join.
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(
                mGoogleApiClient, room, Integer.MAX_VALUE);

        ((Activity) con).startActivityForResult(i, RC_WAITING_ROOM);
        multiListener.onservicestart();

    }

    /**
     * mMultiplayer is set before the broadcast so the opening score reaches joined peers; the game
     * screen is then shown with isTimeOut true.
     */
    public void startGame(boolean multiplayer, GameInterface gameInterface,
                          String score) {

        this.gameInterface = gameInterface;
        this.mMultiplayer = multiplayer;
        broadcastScore(false, score);
        if (multiListener != null) {
            multiListener.onScreenStart(true);

        }


    }

    /**
     * A null room keeps the previous participant list.
     */
    void updateRoom(Room room) {
        if (room != null) {
            mParticipants = room.getParticipants();
        }
        if (mParticipants != null) {
            updatePeerScoresDisplay();
        }
    }

    /**
     * Builds one "name##score" row for each other joined participant, using "0" for peers not yet
     * heard from. The array length is the participant count minus one for this player, so rows are
     * left null for peers that have not joined. For example, four participants, with this player,
     * two joined peers and one invited peer, give length 3 with rows at 0 and 1 and index 2 null.
     */
    void updatePeerScoresDisplay() {
        try {

            if (mParticipants != null) {
                participantsData = new String[mParticipants.size() - 1];
            }
            int pi = 0;

            if (mRoomId != null) {
                for (Participant p : mParticipants) {

                    String pid = p.getParticipantId();

                    if (pid.equals(mMyId))
                        continue;
                    if (p.getStatus() != Participant.STATUS_JOINED)
                        continue;

                    String score = mParticipantScore.containsKey(pid) ? mParticipantScore
                            .get(pid) : "0";

                    participantsData[pi] = p.getDisplayName() + "##" + score;
                    if (!pid.equals(mMyId)) {
                        pi++;
                    }
                }


                if (multiListener != null) {
                    multiListener.onUpdateData(participantsData);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends the same UTF-8 bytes reliably to every other joined participant. mParticipants must
     * already be filled when multiplayer is on. onDataBroadcast fires once per recipient, not once
     * per call.
     */
    public void broadcastScore(boolean finalScore, String score) {
        if (!mMultiplayer)
            return;


        byte[] mMsgBuf = null;
        try {
            mMsgBuf = score.getBytes("UTF-8");

        } catch (Exception e) {
        }

        for (Participant p : mParticipants) {
            try {
                if (p.getParticipantId().equals(mMyId)) {
                    continue;
                }
                if (p.getStatus() != Participant.STATUS_JOINED) {
                    continue;
                }
                if (finalScore) {
                    Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, rmsc, mMsgBuf,
                            mRoomId, p.getParticipantId());
                } else {
                    Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, rmsc, mMsgBuf,
                            mRoomId, p.getParticipantId());
                }

                multiListener.onDataBroadcast();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Callbacks the host screen provides. onScreenStart(false) marks errors and leaving,
     * onScreenStart(true) comes from startGame, and onScreenWait covers pending room work.
     */
    interface MultiplayerListener {

        public void onUpdateData(String[] participantsData);

        public void onJoinedRoom();

        public void onDataReset();

        public void onScreenStart(boolean isTimeOut);

        public void onScreenWait();

        public void onRTT(long time);

        public void onInvitationRemoved();

        public void onInvitationRecieved(String mIncomingInvitationId);

        public void onservicestart();

        public void onActionPerformed(int power, float value);

        public void onPowerPerformed(int power, float value);

        public void onDataBroadcast();

        public void onFinalScoreRecieved(String string);


    }

    /**
     * Needs a connected client with a current player.
     */
    public String getPlayerName() {
        return Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName();
    }

    public void leftRoom() {
        leaveRoom();
    }

    /**
     * await blocks the calling thread for up to 60 seconds, and Play services rejects await on the
     * main thread. Returns null on any non-OK status. Otherwise each entry is
     * "id##name##incremental##current##total##unlocked##description"; an incremental, locked
     * achievement at 3 of 10 steps gives "id##name##1##3##10##0##desc".
     */
    public String[] loadAchievements() {

        String[] achList = null;
        PendingResult<Achievements.LoadAchievementsResult> p = Games.Achievements
                .load(
                        mGoogleApiClient, false);

        Achievements.LoadAchievementsResult r = p.await(60,
                TimeUnit.SECONDS);
        int status = r.getStatus().getStatusCode();

        if (status != GamesStatusCodes.STATUS_OK) {
            r.release();

            return achList;
        }

        AchievementBuffer buf = r.getAchievements();
        int i = buf.getCount();

        achList = new String[i];
        for (int j = 0; j < i; j++) {
            Achievement ach = buf.get(j);
            StringBuilder sb = new StringBuilder("");

            sb.append(ach.getAchievementId() + "##");
            sb.append(ach.getName() + "##");
            boolean isIncremental = ach.getType() == Achievement.TYPE_INCREMENTAL;

            if (isIncremental) {
                sb.append("1##");

            } else {
                sb.append("0##");

            }

            boolean isUnlocked = ach.getState() == Achievement.STATE_UNLOCKED;

            if (isIncremental) {
                sb.append(ach.getCurrentSteps() + "##"
                        + ach.getTotalSteps() + "##");

            } else {
                sb.append("0##0##");
            }
            if (isUnlocked) {
                sb.append("1");
            } else {
                sb.append("0");
            }

            sb.append("##" + ach.getDescription());
            achList[j] = sb.toString();


        }
        // The buffer and result are released only after every entry has been copied into strings.
        buf.close();
        r.release();

        return achList;
    }

    /**
     * Runs on the UI thread with a new GameState each time. The contents are written as bytes in
     * the platform default charset, and liblistener receives the save outcome. When signed out,
     * only a toast is shown and liblistener is never called.
     */
    public void saveGameState(Activity activity,
                              String snapshotName, String contents,
                              final Bitmap coverImage, String description,
                              final ConnectionListener liblistener) {
        try {
            final Activity activity_1 = activity;
            final String snapshotName_1 = snapshotName;
            final String contents_1 = contents;
            final Bitmap coverImage_1 = coverImage;
            final String description_1 = description;
            activity_1.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gamestate = new GameState();
                    GameState.GameSavedListener mGameSavedListener = new GameState.GameSavedListener() {

                        @Override
                        public void onGameSavedListener(boolean state) {

                            liblistener.onSavedData(state);
                        }
                    };
                    if (isLogin()) {
                        gamestate.writeSnapshot(activity_1, mGoogleApiClient,
                                snapshotName_1, contents_1.getBytes(),
                                coverImage_1, description_1, mGameSavedListener);
                    } else {

                        Toast.makeText(activity_1, "Not Connected to server",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the UI thread with a new GameState; liblistener receives the loaded contents. When
     * signed out, only a toast is shown and liblistener is never called.
     */
    public void loadGameState(Activity activity, String snapshotName,
                              final ConnectionListener liblistener) {
        try {
            final Activity activity_1 = activity;
            final String snapshotName_1 = snapshotName;
            activity_1.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gamestate = new GameState();
                    GameState.GameLoadListener mGameLoadListener = new GameState.GameLoadListener() {

                        @Override
                        public void onGameLoadListener(String contents) {
                            liblistener.onDataLoaded(contents);
                        }
                    };
                    if (isLogin()) {

                        gamestate.loadFromSnapshot(activity_1, mGoogleApiClient,
                                snapshotName_1, mGameLoadListener);
                    } else {
                        Toast.makeText(activity_1, "Not Connected to server",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
        }
    }


}
