package com.eldenia.wordssearch.fillwords.model;

/**
 * One grid cell; x is the column and y the row. Cells are equal when both coordinates are.
 */
public class Cell {
    private int x;
    private int y;

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getColumn() {
        return this.x;
    }

    public int getRow() {
        return this.y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cell && ((Cell) o).x == this.x && ((Cell) o).y == this.y;
    }

    @Override
    public int hashCode() {
        return this.x * 31 + this.y;
    }
}
