import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

/**
 * Plays "o" moves for one panel: it completes its own two-in-a-line first, then blocks two "x"
 * marks, and otherwise plays a random cell.
 */
public class AI
{
	public TicTacToeButtonPanel panel;
	/**
	 * Cell indices 0 to 2, stored as doubles and cast to int when used. They are fields so the
	 * status line after the switch reports the cell chosen by whichever branch ran.
	 */
	private double ROW,COLUMN;
	/**
	 * Shared by every panel's AI, so a move that one AI sends to another panel is placed as "o".
	 */
	private static boolean makingMove=false;

	public AI(TicTacToeButtonPanel tictactoegame)
	{
		panel=tictactoegame;
	}

	/**
	 * returns true if the panel is currently making a move. else it returns false. 
	 * @return
	 */
	public boolean makingMove()
	{
		return makingMove;
	}

	/**
	 * gets the best move and makes it
	 */
	public void makeMove()
	{
		// Stays true until the move, including any modal chat dialog, has finished.
		makingMove=true;
		// the panel that takes the move, for the status line
		int area=panel.area;
		
		// The numbers 1 to 9 name a target cell, 10 means this panel is already owned, and 0 falls
		// through to a random cell.
		switch(getMoves())
		{
		// Each case's coordinates must match the empty cell that getMoves tests for the same
		// number. For example, 1 is cell (0,2) and 8 is the centre (1,1).
		case 1: {
			showAIChat("Ya no. \n try again later",0,2);
			break;
		}
		case 2: {
			showAIChat("You think your smart eh? \n NOPE.avi",1,2);
			break;
		}
		case 3: {
			showAIChat("hmmm. \n ...",2,2);
			break;
		}
		case 4: {
			showAIChat("ERROR 404! ERROR 404!. \n DELETE SYSTEM 32!", 2,0);
			break;
		}
		case 5: {
			showAIChat("I may be a computer. \n but I still know how to play", 0,0);
			break;
		}
		case 6: {
			showAIChat("Easy as. \n binary", 0,1);
			break;
		}
		case 7: {
			showAIChat("Sorry Steve, i can't \n let you do that", 2,1);
			break;
		}
		case 8: {
			showAIChat("why does java need an update?. \n ALWAYS!", 1,1);
			break;
		}
		case 9: {
			showAIChat("I see what you did there!",1,0);
			break;
		}
		case 10: {
			// this panel is already owned, so the first unowned panel with an empty cell makes the
			// move, and its status line stays
			for(int q=0;q<3;q++)
				for(int y=0;y<3;y++)
					for(int i=0;i<3;i++)
						for(int j=0;j<3;j++)
							if(Frame.bg[q][y].getOwner()==0&&Frame.bg[q][y].board[i][j].getText()=="")
							{
								Frame.bg[q][y].getAI().makeMove();
								return;
							}
			break;
		}
		default: {
			// The "0.0" format rounds to one decimal, and substring(2) keeps the digit after "0.".
			// For example, 0.37 gives "0.4", so the digit is 4 and the index is 1. Digits 0 to 3
			// map to 0, 4 and 5 map to 1, and 6 to 9 map to 2. A draw such as 0.97 formats as
			// "1.0", whose digit 0 also maps to 0.
			DecimalFormat df=new DecimalFormat("0.0");
			ROW=Math.random();
			COLUMN=Math.random();
			if(Integer.parseInt(df.format(ROW).substring(2))>=6)
				ROW=2;
			else 
				if(Integer.parseInt(df.format(ROW).substring(2))==4||Integer.parseInt(df.format(ROW).substring(2))==5)
					ROW=1;
				else
					if(Integer.parseInt(df.format(ROW).substring(2))<=3)
						ROW=0;
			if(Integer.parseInt(df.format(COLUMN).substring(2))>=6)
				COLUMN=2;
			else 
				if(Integer.parseInt(df.format(COLUMN).substring(2))==4||Integer.parseInt(df.format(COLUMN).substring(2))==5)
					COLUMN=1;
				else
					if(Integer.parseInt(df.format(COLUMN).substring(2))<=3)
						COLUMN=0;
			// If the random cell is taken here, the move goes to the big-board panel at that same
			// row and column when that panel is unowned and its cell is empty. Else the AI draws
			// again; this panel is unowned, so it still has an empty cell.
			if(panel.board[(int)ROW][(int)COLUMN].getText()=="")
			{
				panel.set((int)ROW,(int)COLUMN);
			}
			else if(Frame.bg[(int)ROW][(int)COLUMN].getOwner()==0&&Frame.bg[(int)ROW][(int)COLUMN].board[(int)ROW][(int)COLUMN].getText()=="")
			{
				area=Frame.bg[(int)ROW][(int)COLUMN].area;
				Frame.bg[(int)ROW][(int)COLUMN].set((int)ROW,(int)COLUMN);
			}
			else
			{
				makeMove();
				return;
			}
		}
		}
		// The area is shown counted from one.
		Frame.status.setText("AI took area at panel "+(area+1)+" at ROW: "+(int)ROW+", COLUMN: "+(int)COLUMN);
		makingMove=false;
	}

	/**
	 * finds the best move to take. returns 0 if no move is found and 10 if the panel is already owned
	 * @return the move number
	 */
	public int getMoves()
	{
		//check for other panels
		if(panel.getOwner()==0)
		{
			//complete a line of two o's
			if( canAttack(0,0, 0,1) && panel.board[0][2].getText() == ""  || 
				canAttack(2,2,1,2)  && panel.board[0][2].getText() == "")
				return 1;
			else if( canAttack(1,0,1,1) && panel.board[1][2].getText() == ""  || 
				 	 canAttack(0,2,2,2) && panel.board[1][2].getText() == "")
				return 2;
			else if( canAttack(2,0,2,1) && panel.board[2][2].getText() == ""  || 
				  	 canAttack(0,2,1,2) && panel.board[2][2].getText() == "")
				return 3;
			else if( canAttack(0,0,1,0) && panel.board[2][0].getText() == ""  || 
				 	 canAttack(2,1,2,2) && panel.board[2][0].getText() == "")
				return 4;
			else if( canAttack(0, 1,0, 2) && panel.board[0][0].getText() == ""  || 
					 canAttack(1, 0, 2, 0) && panel.board[0][0].getText() == "")
				return 5;
			else if( canAttack(0,0, 0,2) && panel.board[0][1].getText() == ""  || 
					 canAttack(1,1, 2,1) && panel.board[0][1].getText() == "")
				return 6;
			else if( canAttack(2,0, 2,2) && panel.board[2][1].getText() == ""  ||
					 canAttack(1,1, 0,1) && panel.board[2][1].getText() == "")
				return 7;
			else if( canAttack(1,0, 1,2) && panel.board[1][1].getText() == ""  ||
					 canAttack(0,1, 2,1) && panel.board[1][1].getText() == "")
				return 8;
			else if( canAttack(1,1, 1,2) && panel.board[1][0].getText() == ""  ||
					 canAttack(0,0, 2,0) && panel.board[1][0].getText() == "")
				return 9;
			//block a line of two x's
			else if( canBlock(0,0, 0,1) && panel.board[0][2].getText() == ""  || 
					 canBlock(2,2,1,2)  && panel.board[0][2].getText() == "")
						return 1;
			else if( canBlock(1,0,1,1) && panel.board[1][2].getText() == ""  || 
					 canBlock(0,2,2,2) && panel.board[1][2].getText() == "")
						return 2;
			else if( canBlock(2,0,2,1) && panel.board[2][2].getText() == ""  || 
					 canBlock(0,2,1,2) && panel.board[2][2].getText() == "")
						return 3;
			else if( canBlock(0,0,1,0) && panel.board[2][0].getText() == ""  || 
					 canBlock(2,1,2,2) && panel.board[2][0].getText() == "")
						return 4;
			else if( canBlock(0, 1,0, 2) && panel.board[0][0].getText() == ""  || 
					 canBlock(1, 0, 2, 0) && panel.board[0][0].getText() == "")
						return 5;
			else if( canBlock(0,0, 0,2) && panel.board[0][1].getText() == ""  || 
					 canBlock(1,1, 2,1) && panel.board[0][1].getText() == "")
						return 6;
			else if( canBlock(2,0, 2,2) && panel.board[2][1].getText() == ""  ||
					 canBlock(1,1, 0,1) && panel.board[2][1].getText() == "")
						return 7;
			else if( canBlock(1,0, 1,2) && panel.board[1][1].getText() == ""  ||
					 canBlock(0,1, 2,1) && panel.board[1][1].getText() == "")
						return 8;
			else if( canBlock(1,1, 1,2) && panel.board[1][0].getText() == ""  ||
					 canBlock(0,0, 2,0) && panel.board[1][0].getText() == "")
						return 9;
			// No two-in-a-line was found, so makeMove picks a random cell.
			return 0;
		}
		else
			return 10;
	}
	/**
	 * checks for player input instead of the AI. returns a boolean value saying if there are two x's in line
	 * @param x 
	 * @param y
	 * @param x2
	 * @param y2
	 * @return 
	 */
	private boolean canBlock(int x,int y,int x2,int y2) {
		if(panel.board[x][y].getText()=="x"&&panel.board[x2][y2].getText()=="x")
			return true;
		return false;
	}

	/**
	 * checks for two AI's in a row. returns a boolean value saying if there are two o's in line
	 * @param x
	 * @param y
	 * @param x2
	 * @param y2
	 * @return
	 */
	private boolean canAttack(int x,int y,int x2,int y2) {
		if(panel.board[x][y].getText()=="o"&&panel.board[x2][y2].getText()=="o")
			return true;
		return false;
	}

	/**
	 * Shows a little message from the AI, then takes the given spot
	 * @param msg
	 * @param x
	 * @param y
	 */
	private void showAIChat(String msg,int x,int y) {
		ROW=x;
		COLUMN=y;
		// The border is kept so it can be restored after the highlight.
		Border border=panel.board[(int)ROW][(int)COLUMN].getBorder();
		panel.board[(int)ROW][(int)COLUMN].setBorder(BorderFactory.createLineBorder(Color.YELLOW, 5));
		// The dialog is modal, so the yellow highlight stays on the chosen cell until it is
		// dismissed.
		JOptionPane.showMessageDialog(Frame.frame,msg, "AI Chat", JOptionPane.QUESTION_MESSAGE);
		panel.board[(int)ROW][(int)COLUMN].setBorder(border);
		// The turn is switched to "o" before the cell is taken.
		Frame.player="o";
		panel.set((int)ROW,(int)COLUMN);
	}
}
