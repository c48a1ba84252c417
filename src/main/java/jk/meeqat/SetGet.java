/*
 * Plain holder with a private field and a get and set pair for each value: text fields, prayer
 * hours and minutes, and one static list. Prefrence fills and reads only the prayer-time pairs.
 */
package jk.meeqat;

import java.util.List;

public class SetGet {
	

	private String Title;
	private String Content;

	private String Id;
	private String Secret;
	private String fram;
	private String server;
	/**
	 * Static, so one list is shared by every instance. setArray keeps the caller's list itself,
	 * not a copy, so later changes to that list show here.
	 */
	private static List<SetGet> array;
	private String url;

	/**
	 * Hours and minutes as stored in the table. They stay 0 until set. Prefrence passes the Fajr
	 * and Zuhr hours straight to the 24-hour clock and adds 12 to the Asr, Magrib and Isha hours.
	 */
	private int FajirHr;
	private int FajirMin;
	private int ZuhrHr;
	private int Zuhrmin;
	private int AsrHr;
	private int AsrMin;
	private int MagribHr;
	private int MagribMin;
	private int NasfNaharHr;
	private int NasfNaharMin;
	private int IshaHr;
	private int IshaMin;
	private int TuluHr;
	private int TuluMin;

	public void SetTitle(String Title) {
		this.Title = Title;
	}

	public String GetTitle() {
		return Title;
	}

	public void SetContent(String content) {
		Content = content;
	}

	public String GetContent() {
		return Content;
	}

	public static void setArray(List<SetGet> arr) {
		array = arr;
	}

	public static List<SetGet> GetArray() {
		return array;
	}

	public void SetId(String id) {
		Id = id;
	}

	public String GetID() {
		return Id;
	}

	public void SetSecret(String secret) {
		Secret = secret;
	}

	public String GetSecret() {
		return Secret;
	}

	public void SetFram(String fram) {
		this.fram = fram;
	}

	public String GetFram() {
		return fram;
	}

	public void SetServer(String server) {
		this.server = server;
	}

	public String GetServer() {
		return server;
	}

	/**
	 * Accessor names mix "set" and "Set", and GetZuhrmin has a lower-case m, so callers must use
	 * each name's exact case.
	 */
	public void setFajrHr(int FjrHr) {
		this.FajirHr = FjrHr;
	}

	public int GetFajrHr() {
		return FajirHr;
	}

	public void setFajrMin(int FjrMin) {
		this.FajirMin = FjrMin;
	}

	public int GetFajrMin() {
		return FajirMin;
	}
	
	/**
	 * Prefrence fills the Tulu pair from the cursor but never reads it back.
	 */
	public void SetTuluHr(int TlHr){
		this.TuluHr=TlHr;
	}
	public int GetTuluHr(){
		return TuluHr;
	}
	public void SetTuluMin(int TlMin){
		this.TuluMin=TlMin;
	}
	public int GetTuluMin(){
		return TuluMin;
	}
	public void SetZuhrHr(int Zhr){
		this.ZuhrHr=Zhr;
	}
	public int GetZuhrHr(){
		return ZuhrHr;
	}
	public void SetZuhrMin(int Zmin){
		this.Zuhrmin=Zmin;
	}
	public int GetZuhrmin(){
		return Zuhrmin;
	}
	public void SetAsrHr(int Ahr){
		this.AsrHr=Ahr;
	}
	public int GetAsrHr(){
		return AsrHr;
	}
	public void SetAsrMin(int Amin){
		this.AsrMin=Amin;
	}
	public int GetAsrMin(){
		return AsrMin;
	}
	public void SetMagribHr(int MhR){
		this.MagribHr=MhR;
	}
	public int GetMagribHr(){
		return MagribHr;
	}
	public void SetMagribMin(int Mmin){
		this.MagribMin=Mmin;
	}
	public int GetMagribMin(){
		return MagribMin;
	}
	public void setNasfNaharHr(int NHr){
		this.NasfNaharHr=NHr;
	}
	public int GetNasfNaharHr(){
		return NasfNaharHr;
	}
	public void setNasfNaharMin(int Nmin){
		this.NasfNaharMin=Nmin;
	}
	public int GetNasfNaharMin(){
		return NasfNaharMin;
	}
	public void setIshaHr(int IHr){
		this.IshaHr=IHr;
	}
	public int GetIshaHr(){
		return IshaHr;
	}
	public void setIshaMin(int Imin){
		this.IshaMin=Imin;
	}
	public int GetIshaMin(){
		return IshaMin;
	}

	public void SetUrl(String url) {
		this.url = url;
	}

	public String GetUrl() {
		return url;
	}
}
