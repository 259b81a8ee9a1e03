/*
 * Collects (x, y) pairs typed into a two-column table and hands them, with two plotting options,
 * to the owning tool as a map. getInput reads rows from the top until the first row with a blank
 * or missing cell, parsing each cell as a double. The buttons and checkboxes call back into the
 * parent tool, which is cast to Plot2DDataTool or asked for its Plot2DPanel. Plot commits an edit
 * in progress in the second column and then asks for an update. Clear Data blanks every cell,
 * while Connect replots and Clear empties the drawn graphics and functions.
 */
package duc.numerical.interpolation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.Plot2DPanel;
import mvt.tools.InputPanel;

/**
 * Purpose: Collect 2D Data Points from user
 */
public class Plot2DDataInput extends InputPanel {
	public static final String copyright = "\n\n**************************************************** \n  Copyright 1999 by the Sample Lab Group   \n      at the Example Institute          \n**************************************************** \nn";
	private JButton plotButton, clearButton, clearDataButton;
	private JTable dataView;
	private JCheckBox plotLine, leastSquares;
	private JPanel buttonsPanel;
	
	public Plot2DDataInput() { this(true); }
	
	/**
	 * addComponents must run before addListeners, because the listeners are attached to dataView
	 * and the buttons that addComponents creates.
	 */
	public Plot2DDataInput(boolean optionsPanel) {
		super(optionsPanel);
		usingOptionsPanel = optionsPanel;
		allPanel = new JPanel(new BorderLayout());
		allPanel.setOpaque(false);
		if(usingOptionsPanel) setUpUsingOptionsPanel();
		isBottomVisible = false;
		isToolbarVisible = true;	
		addComponents();
		addListeners();
		setBackground();
		add(allPanel, BorderLayout.CENTER);
	}
	
	public void addComponents() {
		this.setLayout(new BorderLayout());
		// Column 0 holds x and column 1 holds y, and getInput reads them in that order.
		dataView = new JTable(1000, 2);
		dataView.setGridColor(Color.GRAY);
		dataView.setShowGrid(true);
		dataView.getColumnModel().getColumn(0).setHeaderValue("variable 1");
		dataView.getColumnModel().getColumn(1).setHeaderValue("variable 2");
		JScrollPane scroller = new JScrollPane(dataView);
		plotLine = new JCheckBox("Connect");
		plotLine.setOpaque(false);
		leastSquares = new JCheckBox("Least Squares");
		leastSquares.setOpaque(false);
		plotButton = createPlotButton();
		clearButton = createClearButton();
		clearDataButton = new JButton("Clear Data");
		clearDataButton.setOpaque(false);
		JPanel optionsPanel = new JPanel(new BorderLayout());
		optionsPanel.add(scroller, BorderLayout.CENTER);
		optionsPanel.setOpaque(false);
		// The grid fills row by row, so Clear Data and Plot share the first row, Connect and Least
		// Squares the second, and Clear sits alone in the third.
		buttonsPanel = new JPanel(new GridLayout(4,2));
		buttonsPanel.setOpaque(false);
		buttonsPanel.add(clearDataButton); buttonsPanel.add(plotButton);
		buttonsPanel.add(plotLine); buttonsPanel.add(leastSquares);
		buttonsPanel.add(clearButton);
		optionsPanel.add(buttonsPanel, BorderLayout.SOUTH);
		dataView.setPreferredScrollableViewportSize(new Dimension(100, 200));
		defaultTopPanel.add(optionsPanel);
	}
	
	public JButton getPlotButton() { return plotButton; }
	
	public JButton getClearButton() { return clearButton; }
	
	public void addListeners() {
		dataView.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				// This only reacts while a y cell in the second row or below is being edited: it
				// clears the drawn graphics before replotting so stale shapes do not remain. Any
				// exception from the selection calls that follow is ignored.
				if (dataView.getEditingRow()>=1 && dataView.getEditingColumn()==1) {
					((Plot2DDataTool)parent).getPlot2DPanel().clearGraphicsList();
					parent.updatePlot();
					try {
						dataView.setRowSelectionInterval(e.getLastRow(), e.getLastRow()+1);
						dataView.setRowSelectionInterval(0, 0);
					} catch (Exception e2) {}
				}
			}
		});
		if (plotButton!=null) {
			plotButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Stopping the editor commits a y value that is still being typed into the
					// model, so updatePlot sees it rather than the previous cell contents.
					if (dataView.getEditingColumn()==1) {
						dataView.getCellEditor(dataView.getEditingRow(), 
												   dataView.getEditingColumn()
													   ).stopCellEditing();
					}
					parent.updatePlot();
				}
			});
		}
		if (clearDataButton!=null) {
			clearDataButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Empty strings count as blank in getInput, so after this the first row ends
					// the data and no points are read.
					for (int i=0; i<dataView.getRowCount(); i++) {
						for (int j=0; j<dataView.getColumnCount(); j++) {
							dataView.setValueAt(new String(""), i, j);
						}
					}
					dataView.clearSelection();
					((Plot2DPanel)parent.getPlotPanel()).clearGraphicsList();
				}
			});
		}
		if (plotLine!=null){
			plotLine.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((Plot2DDataTool)parent).replot();
				}
			});
		}
		if (clearButton!=null){
			// The Clear button gets two listeners: this one clears and repaints the graphics list,
			// and the next one empties the function list.
			clearButton.addActionListener(new Plot2DDataInput.ClearButtonListener());
			clearButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((Plot2DPanel)parent.getPlotPanel()).clearFunctionList();
				}
			});
		}
	}
	
	public VariableSet getStatedVariables() { return null; }
	
	public void setVariables(VariableSet vs) {}
	
	/** Returns a hash table of all inputs with names of what they stand for.	 */
	public Map getInput() throws SyntaxException {
		// Example: rows "1","2" then "3","4" then a blank row give the points (1,2) and (3,4),
		// with rows 0 to 1 selected. A non-numeric cell throws SyntaxException, and a blank first
		// row returns null.
		Hashtable inputs = new Hashtable();
		LinkedList ptVect = new LinkedList();
		int row = 0;
		String obj1;
		String obj2;
		double x = 0;
		double y = 0;
		while(true) {
			obj1 = (String)dataView.getValueAt(row, 0);
			obj2 = (String)dataView.getValueAt(row, 1);
			// A blank in either column ends the scan, so any rows after it are ignored.
			if(obj2==null || obj1==null || obj2.equalsIgnoreCase("") || obj1.equalsIgnoreCase("")) break;
			try {
				x = Double.valueOf(obj1).doubleValue();
				y = Double.valueOf(obj2).doubleValue();
			} catch(NumberFormatException e) {
				throw new SyntaxException("One or more of the data values entered are not real numbers");
			}
			ptVect.add(new Point2D.Double(x,y));
			row ++;
		}
		if(row <= 0) return null;
		dataView.setRowSelectionInterval(0, row-1);
		inputs.put("DATA_POINTS", ptVect);
		// These three keys are the ones Plot2DDataTool.verifyInput reads back.
		inputs.put("PLOT_LEAST_SQUARES", new Boolean(leastSquares.isSelected()));
		inputs.put("PLOT_CONNECTING_LINES", new Boolean(plotLine.isSelected()));
		return inputs;
	}
	
	public class ClearButtonListener implements ActionListener {
    	public void actionPerformed(ActionEvent evt) {
    		((Plot2DPanel)parent.getPlotPanel()).clearGraphicsList();
    		((Plot2DPanel)parent.getPlotPanel()).repaint();
    	}
    }
	
}
