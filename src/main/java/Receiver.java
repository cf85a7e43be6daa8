import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.HashSet;

class Receiver extends Thread{

    private boolean online = true;
    private volatile HashSet messages = new HashSet();
    private HashSet saml;
    private JFinder jf;
    private MulticastSocket mcs;

    public Receiver(MulticastSocket mcs, JFinder jf){
	this.mcs = mcs;
	this.jf = jf;
	start();
    }

    public synchronized void run(){
	try{
	    // 65507 bytes is the largest UDP payload over IPv4, so no packet is truncated.
	    byte[] bufferin = new byte[65507];
	    while(online){
		Thread.sleep(1000);
		boolean b = true;
		// Each round fills a fresh set; getMessages copies only the last finished one.
		saml = new HashSet();
		// Collect packets until one arrives that is already in the set
		while(b){
		    DatagramPacket pack = new DatagramPacket(bufferin, bufferin.length, jf.getInet(),jf.getPort());
		    mcs.receive(pack); 
		    String s = new String(pack.getData(),0,pack.getLength());
		    // add returns false on a repeat, ending the round once any packet is heard twice.
		    b=saml.add(s);
		}		
		messages = saml;
	    }   
	}
	catch(IOException ie)
	   {System.err.println(ie);}
	catch(InterruptedException el)
	   {System.err.println(el);}
    }

    public void setOffline(){
	online = false;
    }
    
    public ArrayList getMessages(){
	return new ArrayList(messages);
    }
}
