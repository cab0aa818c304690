package com.branerix.pim.synchronizer.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Formatter;

/**
 * This class will help us in finding the MAC address in java.
 */
public class MacAddress {

    /**
     * Return the MAC address of this machine.
     * 
     * @return the MAC address of this machine
     * @throws SocketException
     *             if an I/O error occurs while looking up the network interface.
     * @throws UnknownHostException
     *             if the local host name could not be resolved.
     */
    public static String getMacAddress() throws SocketException, UnknownHostException {
        // The local host name may resolve to an address whose interface has no hardware address,
        // in which case null is returned.
        InetAddress address = InetAddress.getLocalHost();
        return getMacAddressForInternetAddress(address);
    }

    /**
     * Return the MAC address of the network interface bound to the given address.
     * 
     * @param address
     *            the address
     * @return the MAC address of the network interface, or <code>null</code> if it cannot be determined
     * @throws SocketException
     *             if an I/O error occurs while looking up the network interface.
     */
    public static String getMacAddressForInternetAddress(InetAddress address) throws SocketException {
        NetworkInterface ni = NetworkInterface.getByInetAddress(address);
        if (ni != null) {
            // This is null when the interface has no hardware address or it cannot be read.
            byte[] mac = ni.getHardwareAddress();
            if (mac != null) {
                Formatter formatter = new Formatter();
                String macAddressString = new String();

                for (int i = 0; i < mac.length; i++) {
                    // Each byte becomes two upper-case hex digits, separated by dashes except
                    // after the last. The Formatter accumulates, so bytes 0x0A and -1 give
                    // "0A-FF".
                    formatter.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : "");
                    macAddressString = new String(formatter.toString());
                }
                return macAddressString;
            } else {
                System.err.println("Address doesn't exist or is not accessible. " + address.getHostAddress());
            }
        } else {
            System.err.println("Network Interface for the specified address is not found. " + address.getHostAddress());
        }
        return null;
    }
}
