package com.pribedex.adf.web.djn;

import com.softwarementors.extjs.djn.servlet.ssm.WebContext;
import com.softwarementors.extjs.djn.servlet.ssm.WebContextManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.io.FilenameUtils;

/**
 * Base class for Direct call methods
 */
public class BaseDomain {

    /**
     * Returns the Direct context associated to the current calling thread
     * @return the context for the Direct request on the current calling thread
     */
    public WebContext getWebContext() {
        return WebContextManager.get();
    }

    /**
     * Returns the session associated to the Direct call of the current calling thread
     * @return the session for the Direct request on the current calling thread
     */
    public HttpSession getSession() {
        return getWebContext().getSession();
    }

    /**
     * Returns the servlet request associated to the current calling thread
     * @return the servlet request for the current calling thread
     */
    public HttpServletRequest getRequest() {
        return getWebContext().getRequest();
    }
    
    /**
     * Returns the servlet response associated to the current calling thread
     * @return the servlet response for the current calling thread
     */
    public HttpServletResponse getResponse() {
        return getWebContext().getResponse();
    }
    
    /**
     * Returns the servlet context associated to the current calling thread
     * @return the servlet context for the current calling thread
     */
    public ServletContext getServletContext() {
        return getWebContext().getServletContext();
    }

    /**
     * Save the file uploaded to the specified directory
     * 
     * @param uploadDir the directory to save the file in
     * @param fileItem the uploaded file
     * @return The File object saved
     * @throws IOException
     * @throws FileNotFoundException
     */
    public File saveUploadedFile(String uploadDir, FileItem fileItem) throws IOException, FileNotFoundException {
        File newFile = new File(uploadDir, FilenameUtils.getName(fileItem.getName()));
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(newFile));
        out.write(fileItem.get());
        out.close();
        return newFile;
    }
}
