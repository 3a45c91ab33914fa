/*
 * Hosts SUPER Tic-Tac-Toe as an applet, which main can also run in its own window: init builds a 3
 * by 3 grid of TicTacToeButtonPanel boards, the menus, two player labels and a read-only status
 * line. Game state lives in static fields shared with the AI, chiefly bg, the current mark, the
 * selected panel and done. check scans the big board's eight lines of panel owners, then the case
 * where all nine panels are owned; winGame and catsGame end play by setting done, which stops
 * later checks from firing again. changeSel and openSel decide which panels take clicks: only the
 * chosen unowned panel, or every unowned one when the chosen panel is already owned.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class Frame extends JApplet implements ActionListener
{

	private static final long serialVersionUID = 1L;

	public static JFrame frame;

	public static JPanel center=new JPanel();

	public static JMenuBar menu=new JMenuBar();

	public static JMenu file=new JMenu("File");

	public static JMenu view=new JMenu("View");

	public static JMenu help=new JMenu("Help");

	public static JMenuItem newGame=new JMenuItem("New game");

	public static JCheckBoxMenuItem showColor=new JCheckBoxMenuItem("Player Colors");

	public static JMenuItem helpMenu=new JMenuItem("How to Play");

	public static JMenuItem helpOpt=new JMenuItem("Options Help");

	public static JCheckBoxMenuItem ending=new JCheckBoxMenuItem("Show Panel Results");
	
	public static JCheckBoxMenuItem ai=new JCheckBoxMenuItem("Enable AI");

	public static JMenuItem playerNames=new JMenuItem("Change player names");

	public static JPanel statusPanel=new JPanel();

	public static JTextField status=new JTextField(20);

	/**
	 * The mark for the current move; the AI sets it to "o" before it places its own move.
	 */
	public static String player="x";

	/**
	 * The big board, indexed [row][column]; init gives each panel its number k from 0 to 8 in row
	 * order, so bg[1][2] gets 5.
	 */
	public static TicTacToeButtonPanel bg[][];

	/**
	 * Set once the big game is won or drawn; checkSpace and checkCats do nothing while it is true,
	 * so the end dialogs appear only once.
	 */
	public static boolean done=false;

	public static String player1="Player 1";

	public static String player2="Player 2";

	/**
	 * The panel that changeSel last picked; openSel dereferences it, so changeSel must run before
	 * openSel.
	 */
	public static TicTacToeButtonPanel selected;

	public static boolean playerMove=true;

	public static JPanel playerPanel=new JPanel();

	public static PlayerIndecator p1=new PlayerIndecator(player1);

	public static PlayerIndecator p2=new PlayerIndecator(player2);

	/**
	 * Starts the game in a window, doing what an applet viewer would.
	 */
	public static void main(String[] args)
	{
		frame=new JFrame("SUPER Tic-Tac-Toe");
		// init runs before the applet is added, so pack can size the window from the 500 by 500
		// preferred size set there.
		Frame game=new Frame();
		game.init();
		game.start();
		frame.add(game);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	public void init()
	{
		
		this.setVisible(false);
		this.setSize(500, 500);
		this.setPreferredSize(new Dimension(500, 500));

		bg=new TicTacToeButtonPanel[3][3];

		center.setLayout(new GridLayout(3,3));

		statusPanel.setLayout(new BorderLayout());

		helpMenu.setActionCommand("help");
		helpOpt.setActionCommand("opt");

		// actionPerformed touches only static fields, so a new Frame works as a listener just as
		// this one would.
		helpMenu.addActionListener(new Frame());
		helpOpt.addActionListener(new Frame());
		
		int k=0;
		for(int i=0;i<3;i++)
		{
			for(int j=0;j<3;j++)
			{
				if(bg[i][j]!=null)
				{
					this.remove(bg[i][j]);
					bg[i][j]=null;
				}
				// Every panel listens to New game and Player Colors, and all nine start marked
				// selected.
				bg[i][j]=new TicTacToeButtonPanel(k);
				center.add(bg[i][j]);
				newGame.addActionListener(bg[i][j]);
				showColor.addActionListener(bg[i][j]);
				bg[i][j].isSelected=true;
				k++;
			}
		}

		this.setJMenuBar(menu);

		menu.add(file);
		menu.add(view);
		view.add(showColor);
		view.add(ending);
		view.add(playerNames);
		menu.add(help);
		help.add(helpMenu);
		help.add(helpOpt);
		file.add(newGame);
		file.add(ai);

		playerPanel.add(p1);
		playerPanel.add(p2);

		p1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.lightGray, Color.white,Color.gray,Color.lightGray));
		p2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.gray, Color.white));

		p1.setBackground(Color.white);
		p2.setBackground(Color.white);

		ai.setSelected(true);

		newGame.setActionCommand("new game");
		showColor.setActionCommand("color");
		playerNames.setActionCommand("names");

		playerNames.addActionListener(new Frame());

		showColor.setSelected(true);
		ending.setSelected(true);

		this.add(center);

		this.add(playerPanel,BorderLayout.PAGE_START);
		this.add(statusPanel,BorderLayout.PAGE_END);


		status.setBackground(Color.white);

		statusPanel.add(status);

		status.setEditable(false);
		
		this.setVisible(true);
	}

	public void stop()
	{
			for(int i=0;i<3;i++)
				for(int j=0;j<3;j++)
					if(bg[i][j]!=null)
						this.remove(bg[i][j]);
	}

	public void start()
	{
			// Called by main right after init; it runs the same loop as stop and destroy.
			for(int i=0;i<3;i++)
				for(int j=0;j<3;j++)
					if(bg[i][j]!=null)
						this.remove(bg[i][j]);	
	}

	public void destroy()
	{
			for(int i=0;i<3;i++)
				for(int j=0;j<3;j++)
					if(bg[i][j]!=null)
						this.remove(bg[i][j]);
	}

	public static void check()
	{
		//accross 
		checkSpace(0,0,0,1,0,2);
		checkSpace(1,0,1,1,1,2);
		checkSpace(2,0,2,1,2,2);
		//vertical
		checkSpace(0,0,1,0,2,0);
		checkSpace(0,1,1,1,2,1);
		checkSpace(0,2,1,2,2,2);
		//diagonal
		checkSpace(0,0,1,1,2,2);
		checkSpace(0,2,1,1,2,0);

		// Runs after the line checks: a win sets done first, so a big board that is both full and
		// won shows only the win dialog.
		checkCats();
	}

	public static void checkSpace(int ROW1,int COLUMN1,int ROW2,int COLUMN2,int ROW3,int COLUMN3)
	{
		// Owner 1 is the x player and owner 2 the o player, matching winGame; owner 0 means the
		// panel is still open.
		if(bg[ROW1][COLUMN1].getOwner()==1&&bg[ROW2][COLUMN2].getOwner()==1&&bg[ROW3][COLUMN3].getOwner()==1&&!done)
			winGame(1);
		else
			if(bg[ROW1][COLUMN1].getOwner()==2&&bg[ROW2][COLUMN2].getOwner()==2&&bg[ROW3][COLUMN3].getOwner()==2&&!done)
				winGame(2);
	}

	public static void checkCats()
	{
		// Counts as a cats game only when all nine panels have an owner and done is still false,
		// so no line ended the game first.
		if(bg[0][0].getOwner()!=0&&bg[0][1].getOwner()!=0&&bg[0][2].getOwner()!=0&&bg[1][0].getOwner()!=0&&bg[1][1].getOwner()!=0&&bg[1][2].getOwner()!=0&&bg[2][0].getOwner()!=0&&bg[2][1].getOwner()!=0&&bg[2][2].getOwner()!=0&&!done)
			catsGame();
	}

	/**
	 * shows the dialog for cats game
	 */
	public static void catsGame() {
		JOptionPane.showMessageDialog(frame,"Aww! The game turned out to be \n a cats game. \n better luck next time", "CATS GAME!" ,JOptionPane.ERROR_MESSAGE);
		done=true;
	}

	/**
	 *   shows the dialog for winning a game
	 * @param Winningplayer tells who won
	 */
	public static void winGame(int Winningplayer)
	{   

		String play,winPlayer;
		// Any value other than 1 is treated as the o player.
		if(Winningplayer==1)
		{
			play="x";
			winPlayer=player1;}
		else
		{
			play="o";
			winPlayer=player2;
		}



		// Fills all 81 cells with the winner's letter and disables them, coloured red for x or
		// blue for o when Player Colors is on and black otherwise, and marks every panel done.
		for(int k=0;k<3;k++)
		{
			for(int t=0;t<3;t++)
			{
				for(int i=0;i<3;i++)
				{
					for(int j=0;j<3;j++)
					{
						bg[k][t].board[i][j].setEnabled(false);
						bg[k][t].isSelected=false;
						if(showColor.isSelected()&&Winningplayer==1)
						{
							bg[k][t].board[i][j].setForeground(Color.red);
						}
						if(showColor.isSelected()&&Winningplayer==2)
						{
							bg[k][t].board[i][j].setForeground(Color.blue);
						}
						if(!showColor.isSelected())
						{
							bg[k][t].board[i][j].setForeground(Color.black);
						}
						bg[k][t].board[i][j].setText(play);
						bg[k][t].done=true;

					}
				}
			}
		}

		done=true;
		status.setText(winPlayer+" WON THE GAME!");
		JOptionPane.showMessageDialog(frame,"Congradulations!"+"\n"+winPlayer+"\n"+"YOU WON!","CONGRADULATIONS!", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Picks the branch by action command: help and opt show text dialogs, and names asks for both
	 * player names in turn.
	 */
	@Override
	/**
	 * this is where all the buttons are exicuted. sounds cool ain't it
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if ("help".equals(e.getActionCommand()))
			JOptionPane.showMessageDialog(frame, "How to play:"+"\n"+"SUPER Tic-Tac-Toe is regular Tic-Tac-Toe inside Tic-Tac-Toe. \n there are 9 Tic-Tac-Toe games inside one big Tic-Tac-Toe game \n" +
					"if you win a game then you gain that panel for the big board. once the big board is won the game is over. \n Ways to tell who owns a panel: \n 1) a colored border around one of the games."+
					"\n 2) a big letter representing a player.", "How to play", JOptionPane.INFORMATION_MESSAGE);
		if ("opt".equals(e.getActionCommand()))
			JOptionPane.showMessageDialog(frame, "Options help:"+"\n"+"this game consists of 3 options: \nlocated in the VIEW menu are options to change player names, turn on or off player colors, or turn on or off panel end results. \n"+
					" panel end results: ON means that once a panel is won the game will stay there. \n panel end results: OFF means that once a game is won, the game will turn into a big letter representing who won. " +
					"\n to change player names please enter in the names in the dialog box popup and it ok", "Options help", JOptionPane.INFORMATION_MESSAGE);
		if ("names".equals(e.getActionCommand()))
		{
			String pl1=JOptionPane.showInputDialog(frame,"Player 1: ","Change player names",JOptionPane.QUESTION_MESSAGE);
			String pl2=JOptionPane.showInputDialog(frame,"Player 2: ","Change player names",JOptionPane.QUESTION_MESSAGE);
			// a cancelled dialog keeps the old names
			if(pl1==null||pl2==null)
				return;
			// The full names are kept for the win message; only the labels below are padded or
			// cut.
			player1=pl1;
			player2=pl2;


			// A name of up to 15 characters gets two spaces for each character it falls short of
			// 8, so "Bob" gets 10 spaces and becomes 13 long; names of 8 to 15 characters show as
			// typed, and longer ones are cut to their first 15.
			if(pl1.length()<=15)
			{
				String k=pl1;
				for(int i=pl1.length();i<8;i++)
				{
					k=k+"  ";
				}
				p1.setText(k);
			}
			else
				p1.setText(pl1.substring(0, 15));

			if(pl2.length()<=15)
			{
				String k=pl2;
				for(int i=pl2.length();i<8;i++)
				{
					k=k+"  ";
				}
				p2.setText(k);
			}
			else
				p2.setText(pl2.substring(0, 15));
			status.setText("Names have been changed");
		}
	}

	/**
	 * opens all unowned panels for play and colors the owned ones
	 */
	public static void openSel()
	{
		// Unowned panels are reopened, turned white and marked selected; owner 1's panels turn
		// red, any other owner's turn blue, and owned panels stay disabled.
		for(int q=0;q<3;q++)
			for(int h=0;h<3;h++)
				for(int i=0;i<3;i++)
					for(int j=0;j<3;j++)
					{
						if(bg[q][h].getOwner()==0)
						{
							bg[q][h].isSelected=true;
							bg[q][h].board[i][j].setBackground(Color.white);
							bg[q][h].board[i][j].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.lightGray, Color.white));
							bg[q][h].board[i][j].setEnabled(true);
						}

						else
						{
							if(bg[q][h].getOwner()==1)
							{
								bg[q][h].board[i][j].setBackground(Color.red);
								bg[q][h].board[i][j].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.darkGray, Color.gray));
								bg[q][h].isSelected=false;
							}
							else
							{
								bg[q][h].board[i][j].setBackground(Color.blue);
								bg[q][h].board[i][j].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.darkGray, Color.gray));
								bg[q][h].isSelected=false;
							}
							bg[q][h].board[i][j].setEnabled(false);
						}
					}
		// Clears the mark on the last chosen panel even when the loop above just reopened it.
		selected.isSelected=false;
	}

	/**
	 * changes the selected box for the button
	 * @param panel
	 */
	public static void changeSel(TicTacToeButtonPanel panel)
	{
		// At most one panel may be marked selected, so every mark is cleared before the new one is
		// set.
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++)
				if(bg[i][j].isSelected)
					bg[i][j].isSelected=false;

		selected=panel;
		selected.isSelected=true;
		for(int q=0;q<3;q++)
			for(int h=0;h<3;h++)
			{

				// With an unowned chosen panel, every other unowned panel is greyed and disabled
				// and only the chosen one is enabled; owned panels keep their colours.
				if(selected.getOwner()==0)
				{
					if(!bg[q][h].isSelected&&bg[q][h].getOwner()==0)
					{
						for(int i=0;i<3;i++)
							for(int j=0;j<3;j++)	
							{
								bg[q][h].board[i][j].setEnabled(false);
								bg[q][h].board[i][j].setBackground(Color.gray);
								bg[q][h].board[i][j].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.darkGray, Color.gray));
							}


					}
					else
						if(bg[q][h].isSelected&&bg[q][h].getOwner()==0)
							for(int i=0;i<3;i++)
								for(int j=0;j<3;j++)
								{
									bg[q][h].board[i][j].setEnabled(true);
									bg[q][h].board[i][j].setBackground(Color.white);
									bg[q][h].board[i][j].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.lightGray, Color.white));
								}
				}
				else
				{
					// An owned chosen panel cannot take a move, so play opens to every unowned
					// panel instead.
					openSel();
				}


			}
	}


}
