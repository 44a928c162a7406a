/*
 * Holds one engine voice: its language, display name, the file name passed to the native engine to
 * select it, and its priority. Instances can only be built inside the package.
 */
package com.ellaza.mapdal;

public class TTSRoleDescription {
	private int m_Language;
	private String m_Name;
	private String m_FileName;
	private int m_Priority;
	int getLanguage() {
		return m_Language;
	}
	public String getName() {
		return m_Name;
	}
	String getFileName() {
		return m_FileName;
	}
	public int getPriority() {
		return m_Priority;
	}
	TTSRoleDescription(int language, String name, String fileName, int priority){
		m_Language = language;
		m_Name = name;
		m_FileName = fileName;
		m_Priority = priority;
	}
	@Override
	public String toString() {
		return "TTSRoleDescription [mLanguage=" + m_Language + 
		", mName=" + m_Name + ", mFileName=" + m_FileName + ", mPriority="
				+ m_Priority + "]";
	}
}
