/*
 * Gson model of a block-list reply: the inherited status and message plus a list of blocks, each
 * an id and a name kept as strings.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the blocks of a society.
 */
public class BlockResponce extends CommonResponce {

    @SerializedName("block")
    @Expose
    private List<Block> block = new ArrayList<>();

    public List<Block> getBlock() {
        return block;
    }

    /**
     * One block.
     */
    public static class Block {

        @SerializedName("block_id")
        @Expose
        private String blockId;
        @SerializedName("block_name")
        @Expose
        private String blockName;

        public String getBlockId() {
            return blockId;
        }

        public String getBlockName() {
            return blockName;
        }
    }
}
