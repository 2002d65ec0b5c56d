/*
 * Holds a snapshot of the current connection. update copies BSSID, IP, link speed, gateway, DNS
 * and MAC from WifiInfo and DhcpInfo into plain fields, turning missing values into "" or 0, and
 * clear resets them all. The connected index is never computed here: setConnectedIndex stores
 * whatever the caller passes, and findIndex offers the position whose BSSID matches the one stored
 * by the last update, so it only reflects the connection after update has run.
 */
package com.jalrenix.wifi.analyzer.model;

import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * The current Wi-Fi connection: the position of its network in the scanned list and the
 * addresses and speed read from WifiInfo and DhcpInfo.
 */
public class CurrentWifi {
    private static final String PLACEHOLDER_MAC = "02:00:00:00:00:00";

    /**
     * -1 doubles as "not connected"; clear restores it, but update never changes it.
     */
    private int connectedIndex = -1;
    private String bssid = "";
    private String ipAddress = "";
    private int linkSpeed = 0;
    private String gateway = "";
    private String dns = "";
    private String macAddress = "";

    /** Position in activity.accessPoints of the connected network; -1 when not connected. */
    public int getConnectedIndex() {
        return connectedIndex;
    }

    public void setConnectedIndex(int index) {
        connectedIndex = index;
    }

    /** Reads the connection; a null info clears it. The connected index is left as it is. */
    public void update(WifiInfo info, DhcpInfo dhcp) {
        if (info == null) {
            // The null path goes through clear, which also resets the connected index to -1.
            clear();
            return;
        }
        bssid = info.getBSSID() == null ? "" : info.getBSSID();
        ipAddress = toDotted(info.getIpAddress());
        linkSpeed = info.getLinkSpeed();
        gateway = dhcp == null ? "" : toDotted(dhcp.gateway);
        dns = dhcp == null ? "" : toDotted(dhcp.dns1);
        String mac = info.getMacAddress();
        // The placeholder MAC is treated as unknown, so callers only ever see a real address or
        // "".
        macAddress = mac == null || mac.equals(PLACEHOLDER_MAC) ? "" : mac;
    }

    public void clear() {
        connectedIndex = -1;
        bssid = "";
        ipAddress = "";
        linkSpeed = 0;
        gateway = "";
        dns = "";
        macAddress = "";
    }

    /** Position of the network whose BSSID equals the connection's, ignoring case; -1 when none. */
    public int findIndex(List<AccessPoint> aps) {
        // An empty BSSID (never updated, or cleared) matches nothing, so an entry whose own BSSID
        // is "" is never chosen.
        if (bssid.length() == 0) {
            return -1;
        }
        for (int i = 0; i < aps.size(); i++) {
            // The first match wins when the list holds duplicates, and a null entry BSSID simply
            // fails the comparison.
            if (bssid.equalsIgnoreCase(aps.get(i).getBssid())) {
                return i;
            }
        }
        return -1;
    }

    /** An address held little-endian in an int as dotted text, e.g. 0x0101A8C0 gives 192.168.1.1; "" for 0. */
    private static String toDotted(int address) {
        if (address == 0) {
            return "";
        }
        // Each byte is masked to 0..255, so a negative int still works: 0xC001A8C0 gives
        // 192.168.1.192.
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >>> 24) & 0xff);
    }

    public String getBssid() {
        return bssid;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /** Link speed in Mbps. */
    public int getLinkSpeed() {
        return linkSpeed;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDns() {
        return dns;
    }

    /** The device's own MAC; "" when unknown or hidden behind the placeholder. */
    public String getMacAddress() {
        return macAddress;
    }
}
