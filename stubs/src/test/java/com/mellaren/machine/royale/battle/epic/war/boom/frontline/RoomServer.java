/*
 * Stands in for Play Games' real-time rooms server: a relay on the loopback address that the
 * rooms stand-in (RealTimeMultiplayer) of each device on this machine reaches at the host:port of
 * the system property gms.rooms. Its line protocol is described in RealTimeMultiplayer. A create
 * waits in a new room until a second create with the same variant joins it; each participant gets
 * the room's description whenever it changes, and the messages sent to it by the other.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RoomServer {

    static final int JOINED = 2, LEFT = 4;

    private static ServerSocket server;
    private static final Map<String, Seat> waiting = new HashMap<>();
    private static int rooms, participants;

    /** One participant: its socket and who it is. */
    static final class Seat {
        final Socket socket;
        String room, id, playerId, name;
        int status = JOINED;
        List<Seat> roommates;

        Seat(Socket socket) {
            this.socket = socket;
        }
    }

    /**
     * Runs the server once per JVM. With gms.rooms set, at that address unless another device on
     * this machine already runs it there; without, at a free loopback port that gms.rooms then names.
     */
    public static synchronized void start() {
        if (server != null) return;
        String address = System.getProperty("gms.rooms");
        try {
            server = new ServerSocket();
            server.bind(address == null ? new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)
                    : new InetSocketAddress(address.substring(0, address.lastIndexOf(':')), Integer.parseInt(address.substring(address.lastIndexOf(':') + 1))));
        } catch (BindException e) {
            return; // another device runs it
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("gms.rooms", "127.0.0.1:" + server.getLocalPort());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread seat = new Thread(() -> serve(new Seat(socket)), "room seat");
                    seat.setDaemon(true);
                    seat.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "rooms server");
        accept.setDaemon(true);
        accept.start();
    }

    static void serve(Seat seat) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(seat.socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null && !line.equals("leave"); ) {
                String[] w = line.split("\t", -1);
                synchronized (RoomServer.class) {
                    if (w[0].equals("create")) create(seat, w[1], w[2], w[3]);
                    else if (w[0].equals("message")) {
                        for (Seat to : seat.roommates) {
                            if (to.id.equals(w[1]) && to.status == JOINED) send(to, "message\t" + seat.id + "\t" + w[2]);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // the device went away: it has left
        }
        synchronized (RoomServer.class) {
            if (seat.roommates == null) return;
            seat.status = LEFT;
            waiting.values().remove(seat);
            for (Seat other : seat.roommates) {
                if (other != seat && other.status == JOINED) describe(other);
            }
        }
        try {
            seat.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    static void create(Seat seat, String variant, String playerId, String name) {
        seat.id = "p_" + ++participants;
        seat.playerId = playerId;
        seat.name = name;
        Seat first = waiting.remove(variant);
        if (first == null) {
            seat.room = "room_" + ++rooms;
            seat.roommates = new ArrayList<>();
            waiting.put(variant, seat);
        } else {
            seat.room = first.room;
            seat.roommates = first.roommates;
        }
        seat.roommates.add(seat);
        for (Seat s : seat.roommates) describe(s);
    }

    /** Sends the room's description to one of its participants. */
    static void describe(Seat to) {
        StringBuilder line = new StringBuilder("room\t" + to.room + "\t" + to.id);
        for (Seat s : to.roommates) line.append('\t').append(s.id).append('\t').append(s.status).append('\t').append(s.playerId).append('\t').append(s.name);
        send(to, line.toString());
    }

    static void send(Seat to, String line) {
        try {
            OutputStream out = to.socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            // it is going away; its own thread tells the others
        }
    }
}
