/*
 * Checks the hardware address lookup by rebuilding the expected text for each interface that has
 * both a hardware address and an IP address, and looking it up through that interface's first
 * address. The loopback address is expected to give null.
 */
package com.branerix.pim.synchronizer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class MacAddressTest {

	@Test
	void givesTheInterfacesHardwareAddressOrNull() throws Exception {
		assertNull(MacAddress.getMacAddressForInternetAddress(InetAddress.getLoopbackAddress()));
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] hardwareAddress = networkInterface.getHardwareAddress();
			if (hardwareAddress != null && networkInterface.getInetAddresses().hasMoreElements()) {
				StringBuilder expected = new StringBuilder();
				for (byte b : hardwareAddress) {
					// Each byte becomes two upper-case hex digits with a hyphen before every byte
					// but the first, so the bytes 0x0A and 0xFF give 0A-FF.
					expected.append(expected.length() == 0 ? "" : "-").append(String.format("%02X", b));
				}
				InetAddress address = networkInterface.getInetAddresses().nextElement();
				assertEquals(expected.toString(), MacAddress.getMacAddressForInternetAddress(address));
			}
		}
	}
}
