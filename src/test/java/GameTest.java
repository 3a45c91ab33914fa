/*
 * Drives the whole game through its Swing widgets and checks marks, colours, enabled states,
 * status text and the dialogs shown. start builds the frame once and starts a timer that closes
 * each dialog, logs it in dialogs and answers input prompts from answers. newGame turns the
 * options back on, starts a fresh game and clears the log before each test. The helpers either
 * click cells as a user would or place marks through set with Frame.player swapped, and panels,
 * cells, count and find read the board back. The board, options, log and answer queue are static
 * and shared by every test, so the names test restores the default names in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plays the game as Frame.main builds it, once per JVM. A timer on the event thread closes each
 * modal dialog, records it as "title: message" and answers input dialogs from answers (null
 * cancels).
 */
public class GameTest
{
	/**
	 * Written by the timer on the event thread and cleared by newGame, so an index such as
	 * dialogs.get(2) counts only the current test's dialogs.
	 */
	static List<String> dialogs=new ArrayList<String>();

	/**
	 * poll takes answers from the front in the order prompts appear, and an empty queue yields
	 * null, which sets no input value, just like a null entry.
	 */
	static LinkedList<String> answers=new LinkedList<String>();

	/**
	 * Panel marks, or panel owners on the big board, with no line of three.
	 */
	static final String[] CATS={"x","o","x","x","o","o","o","x","x"};

	/**
	 * Frame.main runs through invokeAndWait, so the frame exists before the timer starts, and the
	 * timer then runs for the rest of the JVM.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		run(() -> Frame.main(new String[0]));
		// A modal dialog opened inside run blocks that call, but the modal loop still dispatches
		// timer events, so the dialog is logged and closed before run returns.
		new Timer(20, e -> {
			for(Window w:Window.getWindows())
				if(w instanceof JDialog&&w.isShowing())
				{
					// Relies on the content pane's first component being the JOptionPane, as in
					// dialogs built by JOptionPane's show methods.
					JOptionPane pane=(JOptionPane)((JDialog)w).getContentPane().getComponent(0);
					dialogs.add(((JDialog)w).getTitle()+": "+pane.getMessage());
					// Only input dialogs consume an answer; message dialogs leave the queue
					// untouched.
					String answer=pane.getWantsInput()?answers.poll():null;
					if(answer!=null)
						pane.setInputValue(answer);
					// Disposing ends the modal show call; without it the calling run would never
					// return.
					w.dispose();
				}
		}).start();
	}

	@Before
	public void newGame() throws Exception
	{
		// All three options are switched back on here because several tests turn them off and
		// depend on this reset.
		Frame.ai.setSelected(true);
		Frame.showColor.setSelected(true);
		Frame.ending.setSelected(true);
		run(() -> Frame.newGame.doClick());
		// Cleared after the new game so that no dialog it raises is counted by the test.
		dialogs.clear();
	}

	static void run(Runnable r) throws Exception
	{
		// invokeAndWait waits for r and wraps anything it throws, so a failure on the event thread
		// fails the test.
		SwingUtilities.invokeAndWait(r);
	}

	static void click(TicTacToeButtonPanel panel,int r,int c) throws Exception
	{
		// Goes through the button's listeners, so any AI reply and its dialogs happen within this
		// call.
		run(() -> panel.board[r][c].doClick());
	}

	/**
	 * Places who's mark through set, as a click does, and leaves "x" to move.
	 */
	static void mark(String who,TicTacToeButtonPanel panel,int r,int c) throws Exception
	{
		// Frame.player is forced back to "x" afterwards, overriding whatever set switched it to,
		// so the next click is player 1's.
		run(() -> {
			Frame.player=who;
			panel.set(r,c);
			Frame.player="x";
		});
	}

	/**
	 * Row-major order, so index k is bg[k/3][k%3].
	 */
	static List<TicTacToeButtonPanel> panels()
	{
		List<TicTacToeButtonPanel> panels=new ArrayList<TicTacToeButtonPanel>();
		for(TicTacToeButtonPanel[] row:Frame.bg)
			panels.addAll(Arrays.asList(row));
		return panels;
	}

	static List<JButton> cells(TicTacToeButtonPanel panel)
	{
		List<JButton> cells=new ArrayList<JButton>();
		for(JButton[] row:panel.board)
			cells.addAll(Arrays.asList(row));
		return cells;
	}

	static int count(String mark)
	{
		// Scans all 81 cells; count("") would count the empty ones.
		int n=0;
		for(TicTacToeButtonPanel panel:panels())
			for(JButton cell:cells(panel))
				if(cell.getText().equals(mark))
					n++;
		return n;
	}

	/**
	 * @return row and column of the first cell of panel that shows mark, or null
	 */
	static int[] find(TicTacToeButtonPanel panel,String mark)
	{
		// Scans row by row, so with several matches the topmost, then leftmost, wins.
		for(int r=0;r<3;r++)
			for(int c=0;c<3;c++)
				if(panel.board[r][c].getText().equals(mark))
					return new int[] {r,c};
		return null;
	}

	@Test
	public void startShowsNinePanelsMenusAndLabels()
	{
		assertEquals(9,panels().size());
		for(TicTacToeButtonPanel panel:panels())
			for(JButton cell:cells(panel))
				assertTrue(cell.getText().isEmpty()&&cell.isEnabled()&&cell.isShowing());
		assertEquals("File",Frame.menu.getMenu(0).getText());
		assertEquals("View",Frame.menu.getMenu(1).getText());
		assertEquals("Help",Frame.menu.getMenu(2).getText());
		assertTrue(Frame.menu.isShowing());
		assertEquals("Player 1",Frame.p1.getText());
		assertEquals("Player 2",Frame.p2.getText());
		assertTrue(Frame.p1.isShowing()&&Frame.p2.isShowing()&&Frame.status.isShowing());
	}

	/**
	 * Cell [1][2] sends the next move to bg[1][2], which the status numbers 1*3+2+1=6; afterwards
	 * only the panel at the AI's own cell is enabled and white, and every other panel is gray.
	 */
	@Test
	public void aMoveIsAnsweredByTheAIInThePanelItPoints() throws Exception
	{
		click(Frame.bg[0][0],1,2);
		assertEquals("x",Frame.bg[0][0].board[1][2].getText());
		assertEquals(Color.red,Frame.bg[0][0].board[1][2].getForeground());
		assertEquals(1,count("o"));
		int[] o=find(Frame.bg[1][2],"o");
		assertEquals(Color.blue,Frame.bg[1][2].board[o[0]][o[1]].getForeground());
		assertTrue(Frame.status.getText().startsWith("AI took area at panel 6"));
		TicTacToeButtonPanel next=Frame.bg[o[0]][o[1]];
		for(TicTacToeButtonPanel panel:panels())
			for(JButton cell:cells(panel))
			{
				assertEquals(panel==next,cell.isEnabled());
				assertEquals(panel==next?Color.white:Color.gray,cell.getBackground());
			}
	}

	@Test
	public void aiCompletesItsLineBeforeBlockingAndBlocksTwoX() throws Exception
	{
		// The AI is off while marks are set up, so the setup gets no reply.
		Frame.ai.setSelected(false);
		mark("x",Frame.bg[0][0],0,0);
		mark("x",Frame.bg[0][0],0,1);
		mark("o",Frame.bg[0][0],1,1);
		mark("o",Frame.bg[0][0],1,2);
		Frame.ai.setSelected(true);
		// sends the AI to bg[0][0], where it can complete a line at [1][0] or block one at [0][2]
		click(Frame.bg[1][2],0,0);
		assertEquals("o",Frame.bg[0][0].board[1][0].getText());
		assertEquals("",Frame.bg[0][0].board[0][2].getText());
		assertEquals(2,Frame.bg[0][0].getOwner());
		// Both dialogs come from the single click: the chat first, then the panel win.
		assertEquals(Arrays.asList("AI Chat: I see what you did there!","Panel has been WON!: AI WINS A PANEL!"),dialogs);

		// Second case: two x on bg[2][2]'s bottom row, then a click on bg[2][1] at [2][2] sends
		// the AI there to block.
		Frame.ai.setSelected(false);
		mark("x",Frame.bg[2][2],2,0);
		mark("x",Frame.bg[2][2],2,1);
		Frame.ai.setSelected(true);
		click(Frame.bg[2][1],2,2);
		assertEquals("o",Frame.bg[2][2].board[2][2].getText());
		assertEquals("AI Chat: hmmm. \n ...",dialogs.get(2));
	}

	@Test
	public void twoPlayersTakeTurnsWithoutTheAI() throws Exception
	{
		Frame.ai.setSelected(false);
		click(Frame.bg[0][0],1,2);
		assertEquals("x",Frame.bg[0][0].board[1][2].getText());
		// Status shows 1-based positions, so bg[0][0] cell [1][2] reads Panel: 1[2][3].
		assertEquals("Player 1 took area at: Panel: 1[2][3]",Frame.status.getText());
		click(Frame.bg[1][2],0,0);
		assertEquals("o",Frame.bg[1][2].board[0][0].getText());
		assertEquals("Player 2 took area at: Panel: 6[1][1]",Frame.status.getText());
		assertEquals(1,count("x"));
		assertEquals(1,count("o"));
	}

	@Test
	public void threeInALineWinsThePanelWithOrWithoutResults() throws Exception
	{
		Frame.ai.setSelected(false);
		for(int c=0;c<3;c++)
			mark("x",Frame.bg[0][0],0,c);
		assertEquals(1,Frame.bg[0][0].getOwner());
		for(JButton cell:cells(Frame.bg[0][0]))
			assertTrue(!cell.isEnabled()&&cell.getBackground()==Color.red);
		assertEquals("Player 1 WINS PANEL #1!",Frame.status.getText());
		assertEquals(Arrays.asList("Panel has been WON!: Player 1 WINS A PANEL!"),dialogs);

		// With results off, the won panel collapses to a single button showing the winner's mark.
		Frame.ending.setSelected(false);
		for(int r=0;r<3;r++)
			mark("o",Frame.bg[1][1],r,1);
		assertEquals(2,Frame.bg[1][1].getOwner());
		assertEquals(1,Frame.bg[1][1].getComponentCount());
		assertEquals("o",((JButton)Frame.bg[1][1].getComponent(0)).getText());
		assertEquals("Player 2 WINS PANEL #5!",Frame.status.getText());
	}

	@Test
	public void aFullPanelWithNoLineIsReset() throws Exception
	{
		Frame.ai.setSelected(false);
		// Fills every cell except [0][0] from CATS, from k=8 down to 1; mark leaves "x" to move,
		// which matches CATS[0].
		for(int k=8;k>0;k--)
			mark(CATS[k],Frame.bg[0][0],k/3,k%3);
		// "x" fills the last cell, so "o" moves next
		run(() -> Frame.bg[0][0].set(0,0));
		assertEquals(Arrays.asList("Panel reset!: One of the panels has a cats game. resetting panel"),dialogs);
		for(JButton cell:cells(Frame.bg[0][0]))
			assertTrue(cell.getText().isEmpty()&&cell.isEnabled());
		// After the reset the panel accepts moves again, and this one is "o".
		click(Frame.bg[0][0],1,1);
		assertEquals("o",Frame.bg[0][0].board[1][1].getText());
	}

	@Test
	public void aMoveToAnOwnedPanelOpensEveryUnownedPanel() throws Exception
	{
		Frame.ai.setSelected(false);
		// x takes bg[0][0] with its middle row, then a click on bg[1][2] at [0][0] points the next
		// move at that owned panel.
		for(int c=0;c<3;c++)
			mark("x",Frame.bg[0][0],1,c);
		click(Frame.bg[1][2],0,0);
		for(TicTacToeButtonPanel panel:panels())
			for(JButton cell:cells(panel))
			{
				assertEquals(panel!=Frame.bg[0][0],cell.isEnabled());
				assertEquals(panel!=Frame.bg[0][0]?Color.white:Color.red,cell.getBackground());
			}
	}

	@Test
	public void threeOwnedPanelsInALineWinTheGame() throws Exception
	{
		Frame.ai.setSelected(false);
		// The top row of each top-row panel gives x the big board's top line.
		for(int p=0;p<3;p++)
			for(int c=0;c<3;c++)
				mark("x",Frame.bg[0][p],0,c);
		for(TicTacToeButtonPanel panel:panels())
			for(JButton cell:cells(panel))
				assertTrue(cell.getText().equals("x")&&!cell.isEnabled());
		assertEquals("Player 1 WON THE GAME!",Frame.status.getText());
		assertEquals("CONGRADULATIONS!: Congradulations!\nPlayer 1\nYOU WON!",dialogs.get(dialogs.size()-1));
	}

	@Test
	public void nineOwnedPanelsWithNoLineAreACatsGame() throws Exception
	{
		Frame.ai.setSelected(false);
		// The top row of each panel bg[k/3][k%3] gives the owners the CATS pattern, which holds no
		// line of three.
		for(int k=0;k<9;k++)
			for(int c=0;c<3;c++)
				mark(CATS[k],Frame.bg[k/3][k%3],0,c);
		assertTrue(dialogs.get(dialogs.size()-1).startsWith("CATS GAME!: "));
	}

	@Test
	public void newGameEmptiesAndOpensEveryPanel() throws Exception
	{
		click(Frame.bg[0][0],1,2);
		run(() -> Frame.newGame.doClick());
		for(TicTacToeButtonPanel panel:panels())
			for(JButton cell:cells(panel))
				assertTrue(cell.getText().isEmpty()&&cell.isEnabled()&&cell.getBackground()==Color.white);
		assertEquals("New game has started",Frame.status.getText());
		assertEquals("x",Frame.player);
	}

	@Test
	public void playerColorsOffLeaveNewMarksUncolouredAndOnColourThem() throws Exception
	{
		Frame.ai.setSelected(false);
		click(Frame.bg[0][0],1,1);
		click(Frame.bg[1][1],0,0);
		run(() -> {
			// newGame had selected showColor, so this doClick turns colours off.
			Frame.newGame.doClick();
			Frame.showColor.doClick();
		});
		click(Frame.bg[0][0],1,1);
		click(Frame.bg[1][1],0,0);
		JButton x=Frame.bg[0][0].board[1][1],o=Frame.bg[1][1].board[0][0];
		assertNotEquals(Color.red,x.getForeground());
		assertNotEquals(Color.blue,o.getForeground());
		// Turning colours back on recolours marks already on the board and leaves their cells
		// enabled.
		run(() -> Frame.showColor.doClick());
		assertTrue(x.isEnabled()&&o.isEnabled());
		assertEquals(Color.red,x.getForeground());
		assertEquals(Color.blue,o.getForeground());
	}

	@Test
	public void newNamesAreShownAndUsedAndACancelKeepsThem() throws Exception
	{
		try
		{
			answers.addAll(Arrays.asList("Al","Bartholomew the Great"));
			run(() -> Frame.playerNames.doClick());
			// The labels show a fixed-width form of each name, padded or cut, while status
			// messages use the full name, as the win message below shows.
			assertEquals("Al            ",Frame.p1.getText());
			assertEquals("Bartholomew the",Frame.p2.getText());
			assertEquals("Names have been changed",Frame.status.getText());
			Frame.ai.setSelected(false);
			for(int c=0;c<3;c++)
				mark("o",Frame.bg[0][0],0,c);
			assertEquals("Bartholomew the Great WINS PANEL #1!",Frame.status.getText());

			// The second prompt gets null, so the whole change is dropped and "Zed" is never used.
			answers.addAll(Arrays.asList("Zed",null));
			run(() -> Frame.playerNames.doClick());
			assertEquals("Al",Frame.player1);
			assertEquals("Al            ",Frame.p1.getText());
		}
		finally
		{
			// Later tests expect "Player 1" and "Player 2", and newGame does not reset the names.
			answers.addAll(Arrays.asList("Player 1","Player 2"));
			run(() -> Frame.playerNames.doClick());
		}
	}

	@Test
	public void helpMenusShowTheirDialogs() throws Exception
	{
		run(() -> {
			Frame.helpMenu.doClick();
			Frame.helpOpt.doClick();
		});
		assertEquals(2,dialogs.size());
		assertTrue(dialogs.get(0).startsWith("How to play: How to play:"));
		assertTrue(dialogs.get(1).startsWith("Options help: Options help:"));
	}

	@Test
	public void hoverChangesACellBorderAndLeavingRestoresIt() throws Exception
	{
		JButton cell=Frame.bg[0][0].board[0][0];
		// Entering sets the bevel's inner highlight to gray, and leaving sets it back to
		// lightGray.
		run(() -> cell.dispatchEvent(new MouseEvent(cell,MouseEvent.MOUSE_ENTERED,0,0,1,1,0,false)));
		assertEquals(Color.gray,((BevelBorder)cell.getBorder()).getHighlightInnerColor());
		run(() -> cell.dispatchEvent(new MouseEvent(cell,MouseEvent.MOUSE_EXITED,0,0,1,1,0,false)));
		assertEquals(Color.lightGray,((BevelBorder)cell.getBorder()).getHighlightInnerColor());
	}

	@Test
	public void aiSentToAnOwnedPanelMovesOnceInAnUnownedPanel() throws Exception
	{
		// x owns bg[0][0], and the click sends the AI to that owned panel.
		Frame.ai.setSelected(false);
		for(int c=0;c<3;c++)
			mark("x",Frame.bg[0][0],1,c);
		Frame.ai.setSelected(true);
		click(Frame.bg[1][2],0,0);
		assertEquals(1,count("o"));
		assertNotNull(find(Frame.bg[0][1],"o"));
		// The AI's one o lands in bg[0][1], which the status numbers as panel 2.
		assertTrue(Frame.status.getText().startsWith("AI took area at panel 2"));
		assertFalse(Frame.bg[0][0].getAI().makingMove());
	}

	@Test
	public void aiMoveThatGoesToAnotherPanelIsAnO() throws Exception
	{
		// a full panel with no line, placed without a check so it is not reset
		Frame.ai.setSelected(false);
		run(() -> {
			for(int k=0;k<9;k++)
			{
				Frame.player=CATS[k];
				// giveSpace places Frame.player's mark without checking for a line or a full
				// panel.
				Frame.bg[0][0].giveSpace(k/3,k%3);
			}
		});
		Frame.ai.setSelected(true);
		// The AI's random cell is always taken, so its move goes to the panel at that cell. When
		// that is bg[0][0] itself, the AI draws again.
		run(() -> {
			Frame.player="o";
			Frame.bg[0][0].getAI().makeMove();
		});
		// The panel holds five x and four o, so these counts mean the AI added exactly one o
		// elsewhere and no x.
		assertEquals(5,count("o"));
		assertEquals(5,count("x"));
	}

	@Test
	public void aiDrawsAgainWhenItsRandomCellGoesNowhere() throws Exception
	{
		// bg[0][0] has only its centre empty. Each other cell's panel is owned or has that cell
		// taken.
		Frame.ai.setSelected(false);
		// bg[0][2] becomes owned by x through its left column.
		for(int r=0;r<3;r++)
			mark("x",Frame.bg[0][2],r,0);
		// Index 4, the centre, stays empty on bg[0][0].
		String[] marks={"o","x","x","x","","o","x","o","o"};
		run(() -> {
			for(int k=0;k<9;k++)
			{
				Frame.player=marks[k];
				if(k!=4)
					Frame.bg[0][0].giveSpace(k/3,k%3);
				Frame.player="x";
				// Each other panel bg[k/3][k%3] gets an x in its own matching cell [k/3][k%3];
				// panels 0, 2 and 4 are skipped.
				if(k!=0&&k!=2&&k!=4)
					Frame.bg[k/3][k%3].giveSpace(k/3,k%3);
			}
		});
		Frame.ai.setSelected(true);
		run(() -> {
			Frame.player="o";
			Frame.bg[0][0].getAI().makeMove();
		});
		// the "o" in the centre completes the diagonal, and "x" moves next
		assertEquals(2,Frame.bg[0][0].getOwner());
		assertEquals("x",Frame.player);
	}

	@Test
	public void panelWonByPlayer1WithResultsOffIsAnnouncedWithTheirName() throws Exception
	{
		// x gets two cells of bg[0][0]'s top row with the AI off; the third comes with the AI on
		// and results off, and the win dialog still names player 1.
		Frame.ai.setSelected(false);
		mark("x",Frame.bg[0][0],0,0);
		mark("x",Frame.bg[0][0],0,1);
		Frame.ai.setSelected(true);
		Frame.ending.setSelected(false);
		mark("x",Frame.bg[0][0],0,2);
		assertEquals("Panel has been WON!: Player 1 WINS A PANEL!",dialogs.get(0));
	}
}
