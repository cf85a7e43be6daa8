/*
 * Builds a Swing window for a multicast chat and wires it to three background threads that share
 * one socket. The constructor lays out the panels, attaches the Send and Exit listeners, shows the
 * frame and then calls connect. connect joins a multicast group on port 2000 and starts Sender,
 * Receiver and InterFaceHandler in that order. Sender repeats the chat text once a second,
 * Receiver gathers distinct packets, and InterFaceHandler turns them into lines that logg writes
 * into the text area.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class JFinder extends JFrame{

    /**
     * Stays null until connect resolves the group; Sender and Receiver read it through getInet
     * when they build their packets.
     */
    private InetAddress adress = null;
    private int portnr = 2000;
    private MulticastSocket ms;
    private  Sender sender;
    private  Receiver receiver;
    private InterFaceHandler interfh;
    private String hostadress = "";
    private String hostname ="";
    
    private JTextField searchString = new JTextField(30); 
    JTextField messageField;     
    private JTextArea names = new JTextArea(15,80);


    // Searching
    private JButton findbutton = new JButton("Find");
    private JButton sendButton;
    private JButton exitButton;
    private JButton getbutton = new JButton("Get");
    private ButtonGroup searchFor = new ButtonGroup();
    private JCheckBox exMatch = new JCheckBox( "Exact Match",true);


    private JList resultatLista;
    private DefaultListModel listModel;
    private JScrollPane scroll;
    private JPanel commandPanel;

    /**
     * With no argument the name is "anonym" and with one it is that argument; with more, hostname
     * stays empty and every sent header carries an empty name after "From:".
     */
    public JFinder(String[] args) {
	super("JFinder");
	if (args.length == 0) 
	    // Om ingen dator namn anges...
	    hostname="anonym";
	else if (args.length == 1) {
	    hostname = args[0];
	}

	Container main = getContentPane();
	
	// Monospaced font for columnar data
	Font f = new Font("Monospaced", Font.PLAIN, 12);
	names.setFont(f);
	
	// Scroll area for names
	JPanel p1 = new JPanel();
	p1.setLayout(new GridLayout(1, 1, 10, 10));
	p1.add(new JScrollPane(names));
	main.add("Center", p1);
	
	JPanel p2 = new JPanel();

	// Find/Get button panel
	JPanel p4 = new JPanel();
	p4.setLayout(new FlowLayout(FlowLayout.LEFT));

	JLabel s = new JLabel("Filnamn: ");
	p4.add(s);
	// FlowLayout places components in the order they are added, so the "North" string does not
	// move the field; it sits after the label.
	p4.add("North",searchString);
	p4.add(exMatch);
	p4.add(findbutton); 
	p4.add(getbutton); 
	p2.setLayout(new BorderLayout(2, 1));
	p2.add("North", p4);
 
	// Panel with search type and result list
	JPanel sp0 = new JPanel();
	sp0.setLayout(new GridLayout(1,3,5,5));
	sp0.add(initRecordType());
	sp0.add(initUserChoice());
	p2.add("Center",sp0);
	main.add("North", p2);
	
			
	// Panel with commands	
	sendButton = new JButton("Send");
	exitButton = new JButton("Exit");

	commandPanel = new JPanel();
	messageField = new JTextField(20);
	commandPanel.add(new JLabel("Chat: "));

	commandPanel.add(messageField);
	commandPanel.add(sendButton);
	commandPanel.add(exitButton);
	main.add(commandPanel, BorderLayout.SOUTH);
		
	Exit exit = new Exit(this);
	exitButton.addActionListener(exit);
	SendMe sen = new SendMe(this);
        sendButton.addActionListener(sen);

	show();
	connect();
    }
    
    
// Initiera recordtype panel (dvs vilken ftype).
    private JPanel initRecordType() {
	JPanel sp0 = new JPanel();
	// The heading, a blank cell and six buttons fill eight of the twelve cells, two per row.
	sp0.setLayout(new GridLayout(6,2,5,2));
	sp0.add(new JLabel("Search for"));
	sp0.add(new JLabel(""));
	// Every button joins searchFor, so picking any other type clears All.
	AbstractButton b = new JRadioButton("All",true);
	b.setActionCommand("All");
	searchFor.add(b);
	sp0.add(b);
	sp0.add(makeRadioButton("Audio"));
	sp0.add(makeRadioButton("Video"));
	sp0.add(makeRadioButton("Images"));
	sp0.add(makeRadioButton("SoftWare"));
 	sp0.add(makeRadioButton("Documents"));
	return sp0;
    }
    
    // Creates a radio button with an action command equal to text.
    private JRadioButton makeRadioButton(String text) {
	JRadioButton rb = new JRadioButton(text, false);
	rb.setActionCommand(text);
	searchFor.add(rb);
	return rb;
    }

    
    
// Initiera resultat listan.

    private JPanel initUserChoice() {
    	JPanel sp0 = new JPanel();
	sp0.setLayout(new GridLayout(6,1,5,2));
	sp0.add(new JLabel("Search results: "));
	listModel = new DefaultListModel();
	resultatLista = new JList(listModel); 
	resultatLista.setFixedCellWidth(50);
	scroll = new JScrollPane(resultatLista);
	sp0.add(resultatLista);
	return sp0;
    }
    


    /**
     * The order matters: Sender builds its header in its constructor from hostadress and adress,
     * so both must be set first, and InterFaceHandler polls the Receiver, so the Receiver is
     * created before it.
     */
    private synchronized void connect(){
	try{
	    ms = new MulticastSocket(portnr);
	    ms.getInetAddress();
	    hostadress = InetAddress.getLocalHost().getHostAddress();
	    adress = InetAddress.getByName("234.235.236.237");
	    System.out.println("ansluten till: "+adress.getHostAddress());
	    ms.joinGroup(adress);
	    sender = new Sender(ms,this);
	    receiver = new Receiver(ms,this);
	    interfh = new InterFaceHandler(receiver,this);
	}
	catch (IOException ioe){ShutDown();}
    }
   

    public String getHostName(){
       	return hostname;
    }

    public String getHostA(){
       	return hostadress;
    }
    
    public InetAddress getInet(){
	return adress;	
    }

    public int getPort(){
	return portnr;
    }

    /**
     * Each call replaces the whole text with a fresh snapshot, and moving the caret to the end
     * scrolls the area to the newest line.
     */
    protected void logg(String s) {
	names.setText("");
	names.append(s);
	names.setCaretPosition(names.getText().length());
    }

    private void setStatus(String string) { }
    
    public String hamtaText(){
	return messageField.getText().trim();
    }


    /**
     * The null checks cover a failure inside connect before all three threads exist; the flags
     * only end each loop at its next check, and System.exit stops the program with status 7 either
     * way.
     */
    public void ShutDown(){
	if (receiver != null) receiver.setOffline();
	if (sender != null) sender.setOffline();
	if (interfh != null) interfh.setOffline();
	System.exit(7);
    }
	
// Hanterar Exit knappen.
	static class Exit extends WindowAdapter implements ActionListener {
	private final JFinder finder;
	
	Exit(JFinder finder) {
	    this.finder=finder;
	}
	
        public void actionPerformed(ActionEvent e) { doit(); }    
    /**
     * The Exit button ends the process with status 0 without going through ShutDown.
     */
    void doit () { System.exit(0); };
    }

// Hanterar när Jag vill skicka en textsträng.
    static class SendMe extends WindowAdapter implements ActionListener {
	private final JFinder finder;
	
	SendMe(JFinder finder) {
	    this.finder=finder;
	}
	
        public void actionPerformed(ActionEvent e) { 
	    // Replaces the payload of Sender's packet, so the trimmed text goes out on the next
	    // once-a-second send and keeps repeating until Send is pressed again.
	    finder.sender.setMess(finder.hamtaText());
        }    
    }

    public static void main(String[] args) {
	JFinder frame = new JFinder(args);
	frame.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		    System.exit(0);
		}
	    });
	// pack runs after the constructor has already shown the frame and connected, so the window is
	// resized once it is on screen.
	frame.pack();
    }
}
