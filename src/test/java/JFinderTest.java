import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.MulticastSocket;

import org.junit.BeforeClass;
import org.junit.Test;

// Peers in this JVM share group and port as separate programs do; run it inside the jfinder namespace.
public class JFinderTest {

    // Keeps the last text the handler gives the window.
    static class Peer extends JFinder {
	volatile String last;
	Peer(String[] args) { super(args); }
	protected void logg(String s) { last = s; super.logg(s); }
    }

    static Peer alice, bob, anonym;

    @BeforeClass
    public static void startPeers() {
	alice = new Peer(new String[]{"alice"});
	bob = new Peer(new String[]{"bob"});
	anonym = new Peer(new String[0]);
    }

    // Polls p's log once a second, for up to a minute, until each text starts one of its lines
    // and absent, when given, is nowhere; pack, when given, is sent to the group before each look.
    static boolean shows(Peer p, DatagramPacket pack, String absent, String... texts) throws Exception {
	DatagramSocket ds = new DatagramSocket();
	try {
	    for (int i = 0; i < 60; i++) {
		if (pack != null) ds.send(pack);
		Thread.sleep(1000);
		boolean all = p.last != null && (absent == null || !p.last.contains(absent));
		for (int t = 0; all && t < texts.length; t++)
		    all = ("\n" + p.last).contains("\n" + texts[t]);
		if (all) return true;
	    }
	    return false;
	} finally {
	    ds.close();
	}
    }

    @Test
    public void everyPeerListsAllPeers() throws Exception {
	Peer[] peers = {alice, bob, anonym};
	for (int i = 0; i < peers.length; i++)
	    assertTrue(peers[i].getHostName(), shows(peers[i], null, null, "alice >> ", "bob >> ", "anonym >> "));
	// A copy taken at any moment, as the handler takes it, holds a whole round of every peer.
	MulticastSocket ms = new MulticastSocket(alice.getPort());
	ms.joinGroup(alice.getInet());
	Receiver rec = new Receiver(ms, alice);
	Thread.sleep(3000);
	for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; )
	    assertTrue(rec.getMessages().size() >= peers.length);
	rec.setOffline();
    }

    @Test
    public void packetWithoutMarkersShowsWithEmptyName() throws Exception {
	byte[] b = "hello".getBytes();
	DatagramPacket pack = new DatagramPacket(b, b.length, alice.getInet(), alice.getPort());
	assertTrue(shows(alice, pack, null, " >> ", "alice >> ", "bob >> ", "anonym >> "));
    }

    @Test
    public void sendShowsTheTextOnTheSendersLineAtTheOtherPeers() throws Exception {
	String bobLine = "bob >>  " + bob.getHostA() + " ";
	String aliceLine = "alice >>  " + alice.getHostA() + " \n";
	JFinder.SendMe send = new JFinder.SendMe(bob);
	bob.messageField.setText("hej");
	send.actionPerformed(new ActionEvent(bob, ActionEvent.ACTION_PERFORMED, "Send"));
	assertTrue(shows(alice, null, null, bobLine + "hej\n", aliceLine));
	bob.messageField.setText("");
	send.actionPerformed(new ActionEvent(bob, ActionEvent.ACTION_PERFORMED, "Send"));
	assertTrue(shows(alice, null, "hej", bobLine + "\n"));
    }
}
