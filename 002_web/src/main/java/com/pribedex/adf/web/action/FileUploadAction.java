/*
 * Copies the files uploaded in one request into a directory under an upload root and records where
 * each copy landed. uploadFile resolves the root from the "rootDir" request parameter, or the
 * "upload.root.dir" setting, plus an optional relative subdirectory. Each resolved path is checked
 * to stay inside the root or the upload directory. Each bound file is then copied under its own
 * base name or a timestamped one. The framework's setters fill file, fileFileName and
 * fileContentType before doUpload runs, and they are read by the same index, so they must line up.
 * savedFileName and savedFile are parallel outputs with the same length as file.
 */
package com.pribedex.adf.web.action;

import com.pribedex.adf.core.util.ConfigUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 处理文件上传
 */
public class FileUploadAction extends CommonAction {
    private final static Log logger = LogFactory.getLog(FileUploadAction.class);
    
    public final static String ROOT_DIR_KEY = "rootDir";
    public final static String RELATIVE_DIR_KEY = "relativeDir";
    
    // Defines the actual file that will be uploaded by Struts. We have to use
    // this exact syntax to bind it to the proper file.
    private File[] file;

    // Defines the desired filename of the uploaded file. We have to use
    // this exact syntax to bind it to the proper file.
    private String[] fileFileName;

    // Defines the mime-type of the uploaded file. We have to use
    // this exact syntax to bind it to the proper file.
    private String[] fileContentType;
    
    // 保存在文件系统上的文件名。可能会与fileFileName有不同：
    // 为避免覆盖同名文件，会在文件名中插入_yyyyMMddHHmmss。
    private String[] savedFileName;
    
    // 新保存的文件
    private File[] savedFile = null;
    
    public File[] getFile() {
        return file;
    }

    public void setFile(File[] file) {
        this.file = file;
    }

    public String[] getFileFileName() {
        return fileFileName;
    }

    public void setFileFileName(String[] fileFileName) {
        this.fileFileName = fileFileName;
    }

    public String[] getFileContentType() {
        return fileContentType;
    }

    public void setFileContentType(String[] fileContentType) {
        this.fileContentType = fileContentType;
    }

    public File[] getSavedFile() {
        return savedFile;
    }

    public String[] getSavedFileName() {
        return savedFileName;
    }

    //-----------------------------------------------------------------------

    public String doUpload() throws IOException {
        uploadFile();
        return "success";
    }

    protected void uploadFile() throws IOException {
        // With no uploaded files, no directory is created and savedFileName and savedFile stay
        // null.
        if (file == null) {
            return;
        }

        savedFileName = new String[file.length];
        savedFile = new File[file.length];
        String rootDir = getRootDir();
        String relativeDir = getRelativeDir();
        File uploadDir = new File(rootDir, relativeDir);
        // Comparing canonical paths rejects a relative directory whose ".." segments climb out of
        // the root. The IOException is thrown before any directory is made.
        checkWithin(new File(rootDir, ""), uploadDir);
        if (!uploadDir.exists()) {
            // mkdir creates only the final directory level, not any missing parents.
            uploadDir.mkdir();
        }

        // When this setting is true, a file keeps its own name unless a different file of that
        // name already exists. When it is false, every upload gets a timestamp suffix. Example
        // with the setting on: "a.txt" whose content matches the existing file is copied over it
        // under the same name. With different content it becomes "a_yyyyMMddHHmmss.txt".
        boolean checkConflict = ConfigUtil.getConfiguration().getBoolean("download.conflict.check");
        String newFileName = null;
        for (int i=0; i<file.length; i++) {
            // getName strips any client-side directory part, so "C:\docs\a.txt" and "../a.txt"
            // both become "a.txt".
            String baseName = FilenameUtils.getName(this.fileFileName[i]);
            if (checkConflict) {
                File oldFile = new File(uploadDir, baseName);
                checkWithin(uploadDir, oldFile);
                if (oldFile.exists() && !FileUtils.contentEquals(file[i], oldFile)) {
                    // 有同名文件但内容不同
                    newFileName = getUniqueFileName(baseName);
                }
                else {
                    newFileName = baseName;
                }
            }
            else {
                newFileName = getUniqueFileName(baseName);
            }
            
            File newFile = new File(uploadDir, newFileName);
            // Checked again because the base name alone can still resolve outside uploadDir. For
            // example, ".." survives getName and canonicalizes to the parent directory.
            checkWithin(uploadDir, newFile);

            // The file is copied rather than moved, so the framework's temporary file stays where
            // it is.
            FileUtils.copyFile(file[i], newFile);
            
            savedFileName[i] = newFileName;
            savedFile[i] = newFile;
        }
    }
    
    /**
     * Accepts target only if its canonical path equals base or starts with base plus a separator.
     * The separator keeps "/up" from matching "/upload". Canonicalizing first resolves ".."
     * segments and symbolic links.
     */
    private static void checkWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Path is outside of upload directory: " + target.getPath());
        }
    }

    protected String getRootDir() {
        String rootDir = params.get(ROOT_DIR_KEY);
        if (rootDir == null || "".equals(rootDir)) {
            rootDir = ConfigUtil.getConfiguration().getString("upload.root.dir");
        }
        return rootDir;
    }
    
    protected String getRelativeDir() {
        String relativeDir = params.get(RELATIVE_DIR_KEY);
        // A missing value places the files directly in the root directory.
        if (relativeDir == null) {
            relativeDir = "";
        }
        return relativeDir;
    }
    
    protected String getUniqueFileName(String fileName) {
        String timestr = DateFormatUtils.format(new Date().getTime(), "_yyyyMMddHHmmss");
        // 找到最后一个"."的位置，在它之前插入当前时间
        int index = fileName.lastIndexOf('.');
        String uniqueFileName;
        // The timestamp goes before the last dot: "report.pdf" becomes
        // "report_yyyyMMddHHmmss.pdf". Names without a dot, or whose only dot is the first
        // character such as ".profile", get it appended at the end instead.
        if (index > 0) {
            uniqueFileName = fileName.substring(0, index) + timestr + fileName.substring(index);
        }
        else {
            uniqueFileName = fileName + timestr;
        }
        return uniqueFileName;
    }
}
