/*
 * Gson model of the documents reply: the inherited status and message plus a list of documents,
 * each a name and a file string.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society's documents.
 */
public class DocumentResponce extends CommonResponce {

    @SerializedName("list")
    @Expose
    private List<Document> list = new ArrayList<>();

    public List<Document> getList() {
        return list;
    }

    /**
     * One document; the file is an absolute URL.
     */
    public static class Document {

        /**
         * The JSON key is spelled "ducument_name", and the field and getter keep that spelling;
         * the annotation must match the server's key.
         */
        @SerializedName("ducument_name")
        @Expose
        private String ducumentName;
        @SerializedName("document_file")
        @Expose
        private String documentFile;

        public String getDucumentName() {
            return ducumentName;
        }

        public String getDocumentFile() {
            return documentFile;
        }
    }
}
